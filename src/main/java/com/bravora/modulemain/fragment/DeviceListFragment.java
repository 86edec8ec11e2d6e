/*
 * Runs the device list screen. It shows cached rows first, then loads the server list through
 * APIDataHelper, shows it in a RecyclerView and opens connections through JAConnector. Connection,
 * remote-data, video-service and PIR results arrive as local broadcasts and are handed to
 * DeviceStateHandleImpl on mCachedThreadPool. That handler changes rows in the shared mData under
 * mLock and posts WHAT_UPDATE_DATA to mHandler, so only the affected row is redrawn on the UI
 * thread. Around that core sit cloud-storage flows (buy, bind, auto-bind, promotion offers),
 * firmware checks and upgrades timed by UpdateFwTimer, SIM traffic lookups, sharing, search
 * filtering and item menus. Each fetch replaces mData with a new list, so background work takes
 * mLock and finds rows again by key rather than keeping old objects. Receivers are registered in
 * onCreateView and removed in onDestroy, which also shuts the pool, so later submissions check
 * isShutdown first.
 */
package com.bravora.modulemain.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.chenenyu.router.Router;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.device.DeviceFWInfo;
import com.dalvafen.http.pojo.user.NvrVersionInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CheckAlertDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.ListDialogFragment;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.event.CloudStatusChangedEvent;
import com.bravora.commonutils.pojo.CameraInfo;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.DeviceRecyclerAdapter;
import com.bravora.modulemain.decoration.DeviceListDecoration;
import com.bravora.modulemain.dialog.FWUpgradeProgressDialog;
import com.bravora.modulemain.dialog.FWUpgradePromptDialog;
import com.bravora.modulemain.dialog.MenuDeviceWindow;
import com.bravora.modulemain.dialog.MoreFunctionDialog;
import com.bravora.modulemain.dialog.PirDialog;
import com.bravora.modulemain.dialog.SelectChannelDialog;
import com.bravora.modulemain.dialog.ShareDeviceDialog;
import com.bravora.modulemain.dialog.ShareModifyPwdDialog;
import com.bravora.modulemain.dialog.ShareSetPwdDialog;
import com.bravora.modulemain.dialog.UpdateFWDialog;
import com.bravora.modulemain.fragment.base.ShakeFragment;
import com.bravora.modulemain.helper.LogThreadPoolExecutor;
import com.bravora.modulemain.helper.NvrUpdateHelper;
import com.bravora.modulemain.pojo.DevFreeGoodMapInfo;
import com.bravora.modulesrc.SrcStringManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import butterknife.ButterKnife;
import com.dalvafen.http.cache.LocalCacheManager;
import com.dalvafen.http.pojo.device.SimCardInfo;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.modulemain.R;
import com.bravora.modulemain.helper.SettingTopHelper;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.AdvInfo;
import com.dalvafen.http.pojo.cloud.CustomInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.bravora.commonutils.cache.DeviceListMemoryCache;
import com.bravora.commonutils.utils.AppVersionUtil;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulemain.adapter.DeviceChangeRecyclerAdapter;
import com.bravora.modulemain.event.CloudRefreshEvent;
import com.bravora.modulemain.helper.APIDataHelper;
import com.bravora.modulemain.utils.CustomSwitchManager;
import java.io.IOException;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.http.api.base.BaseCloudController;
import com.dalvafen.http.pojo.cloud.ChannelStatusInfoList;
import com.dalvafen.http.pojo.cloud.CloudTrialStatusInfo;
import com.dalvafen.http.pojo.cloud.GoodsInfo;
import com.dalvafen.http.pojo.cloud.GoodsListInfo;
import com.dalvafen.http.pojo.device.DeviceNvrUpdateInfo;
import com.dalvafen.http.pojo.device.database.GlobalDeviceInfo;
import com.bravora.modulemain.utils.DeviceSharePermissionManager;
import java.util.Arrays;
import com.app.jagles.connect.JAConnector;
import com.dalvafen.http.api.TutkOpenAPpi;
import com.dalvafen.http.pojo.cloud.CloudInfo;
import com.dalvafen.http.pojo.cloud.CloudResultInfoList;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.PromoResultInfo;
import com.bravora.commonutils.dialog.AlertDialogV2;
import com.bravora.commonutils.dialog.AlertToast;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import org.json.JSONArray;
import com.chenenyu.router.IRouter;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAPreviewPlayback;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulemain.activity.display.GroupDisplayActivityV2;
import com.bravora.modulemain.activity.display.NVRDisplayActivity;
import java.io.Serializable;
import android.support.annotation.RequiresApi;
import butterknife.OnClick;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import android.net.Uri;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.utils.IntentUtils;
import com.dalvafen.http.pojo.device.IPDeviceInfo;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import com.app.jagles.helper.remote.RemoteHelper;
import com.dalvafen.http.cache.impl.StringCache;
import com.bravora.commonutils.dialog.CommonDialog;
import org.json.JSONException;
import com.app.jagles.activity.utils.protocol.SetDeviceProtocolUtil;
import com.google.gson.JsonSyntaxException;
import com.dalvafen.http.pojo.device.DeviceCheckFWInfo;
import com.dalvafen.http.pojo.device.PushNodeInfo;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;
import java.util.Set;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import com.dalvafen.http.manager.ThumbManager;
import android.net.NetworkInfo;
import android.os.Build;
import com.dalvafen.http.pojo.share.ShareQRCodeInfo;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.modulemain.activity.MainActivity;

/**
 * Besides being a fragment, this instance is the listener for pull-to-refresh, adapter clicks, the
 * long-press list dialog, the delete confirmation, cloud status events, channel picking and the
 * set/modify password dialogs. Each callback below reads or writes the same shared fields
 * (mCurrentItemClickInfo, mData, the flow flags), so the order in which a user triggers them
 * matters.
 */
public class DeviceListFragment extends ShakeFragment implements SwipeRefreshLayout.OnRefreshListener,
        DeviceRecyclerAdapter.OnItemClickListener, ListDialogFragment.OnItemDialogFragmentListener,
        AlertDialog.OnAlertDialogClickListener, CloudStatusChangedEvent.OnCloudStatusChangedEvent,
        SelectChannelDialog.OnChannelItemListener, ShareSetPwdDialog.OnShareSetPwdClickListener,
        ShareModifyPwdDialog.OnSharePwdModifyClickListener {

    /**
     * Callback supplied through setGuideListener. updateUI calls showGuide when the list holds
     * exactly one row, or two rows whose first row has item type 13.
     */
    public interface GuideListener {
        void showGuide();
    }

    /**
     * Broadcast action names and extra keys shared with other screens. The IntentFilter in
     * onCreateView and the receivers compare against the same text written as literals, so a
     * changed value here does not change what is received unless those literals change too.
     */
    public static final String ACTION_DEVICE_INFO_UPDATED = "action_device_info_updated";
    public static final String ACTION_UPDATE_QR_CODE = "action_update_qr_code";
    public static final String ACTION_UPDATE_LIST = "action_update_list";
    public static final String ACTION_UPDATE_DEVICE_CONNECT = "action_update_device_connect";
    public static final String ACTION_UPLOAD_CLOUD_RECORD = "action_upload_cloud_record";
    public static final String ACTION_START_CHANGING_HOME = "action_start_changing_home";
    public static final String ACTION_DELETE_DEVICE = "action_delete_device";
    public static final String KEY_HOME_TYPE = "key_home_type";
    public static final String KEY_ACTION_UPLOAD_TYPE = "key_action_upload_type";
    public static final String KEY_ACTION_UPLOAD_CHANNEL = "key_action_upload_channel";
    public static final String KEY_ACTION_UPDATE_DEVICE_CONNECT = "key_action_update_device_connect";
    public static final String KEY_ACTION_UPDATE_DEVICE_CONNECT_KEY = "key_action_update_device_connect_key";
    public static final String KEY_ACTION_UPLOAD_CONNECT_KEY = "key_action_upload_connect_key";
    public static final String KEY_ACTION_UPDATE_QR_CODE_KEY = "key_action_update_qr_code";
    public static final String KEY_ACTION_UPDATE_DEVICE_NAME = "update_device_name";
    public static final String KEY_ACTION_UPDATE_CHANNEL = "update_channel";
    public static final String KEY_ACTION_UPDATE_DEVICE_ENABLE_GET_LIST = "key_action_update_device_enable_get_list";
    public static final String KEY_ACTION_DELETE_DEVICE_ID = "key_action_delete_device_id";
    public static final String KEY_ADD_DEVICE_INFO = "key_add_device_info";
    public static final String BUNDLE_SHOW_DIFFERENT_STYLE = "bundle_show_different_style";
    public static final String SHARE_DEVICE_TYPE = "share_device_type";
    public static final String AD_POS_TYPE_ESEECLOUD_DEVICE_LIST = "eseecloud_deviceList";

    /**
     * Not final: initNature overwrites both with localized resource strings when the view is
     * created, so code reading them before that sees the English defaults.
     */
    public  static  String TIP_OFFLINE = "offline";
    public static  String TIP_PWD_ERROR = "password error";

    private static final String TAG = "DeviceListFragment";
    /**
     * Message codes for connectHandler. DeviceConnectReceiver turns connect states into one of
     * these, and the handler then decides what the cloud or bind flow does next.
     */
    private static final int CONNECT_SUCCESS = 0;
    private static final int CONNECT_FAILURE = 1;
    private static final int CONNECT_ERROR = 2;

    /**
     * 连接失败的时候再次连接的次数
     */
    private static final int MAX_CONNECT_TIME = 2;

    /**
     * Request code for a preview opened after a shake connect; onShakeConnected passes the same
     * number 5744 as a literal.
     */
    private static final int REQUEST_SHAKE_PREVIEW = 5744;

    /**
     * Retry counter for the cloud/bind connect; gotoCloud and requestBuyCloud reset it to 0 before
     * connecting. It is incremented before the compare with MAX_CONNECT_TIME (2), so the first
     * failure gives 1 and reconnects, and the second gives 2 and sends CONNECT_FAILURE: one retry
     * in all.
     */
    private int mConnectTime;
    /**
     * Message codes handled by mHandler. Worker threads and network callbacks send these instead
     * of touching views, so all view work happens on the handler's thread.
     */
    private static final int WHAT_UPDATE_DATA = 1;
    private static final int WHAT_SHOW_SWI = 2;
    private static final int WHAT_HIDE_SWI = 3;
    private static final int WHAT_SHOW_LOADING = 4;
    private static final int WHAT_HIDE_LOADING = 5;
    private static final int WHAT_OPENCLOUD_SUCCEED = 6;
    private static final int WHAT_OPENCLOUD_FAILED = 7;

    private static final int CLICK_CLOUD_CHANNEL = 1;
    private static final int CLICK_PLAYBACK_CHANNEL = 2;

    @BindView(R2.id.ssl_search_devices)
    LinearLayout serchDevicesLl;
    @BindView(R2.id.cancel_search_tv)
    TextView cancelSearchTv;
    @BindView(R2.id.clear_input_iv)
    ImageView clearInputIv;
    @BindView(R2.id.et_search_device)
    EditText searchDevicesEt;
    @BindView(R2.id.search_no_data_layout)
    LinearLayout searchNoDataLayout;
    @BindView(R2.id.search_no_data_tv)
    TextView searchNoDataTv;

    /**
     * Pull-to-refresh container. Its refresh gesture calls onRefresh, and NetworkRunnable disables
     * it while the device has no network.
     */
    @BindView(2131495236)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Its layout manager is swapped by handleDialogReceiver and by SearchFocusChangeListener, and
     * the item decoration is removed and re-added there, so those paths must stay in step with
     * initView.
     */
    @BindView(2131494980)
    RecyclerView mDeviceRecycler;                                               // 设备列表RecyclerView

    /**
     * Either DeviceRecyclerAdapter or, in the different style, DeviceChangeRecyclerAdapter. It
     * holds a reference to whichever list was last given to setData: mData or the search result
     * mFilterList.
     */
    private DeviceRecyclerAdapter mDeviceAdapter;                               // RecyclerView适配器
    private DeviceListDecoration mDeviceListDecoration;                         // RecyclerView分割线

    /**
     * The three layout managers are built once in initView and reused when the display style
     * changes, so switching styles does not create new managers.
     */
    private GridLayoutManager mGridLayoutManager;
    private LinearLayoutManager mLinearLayoutManager;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;

    private GuideListener mGuideListener;

    /**
     * Guards mData and the DeviceInfo objects inside it. It is taken by the pool workers, network
     * callbacks and some main-thread paths. notifyFWUpdate also calls wait() on it, so that code
     * must own the lock when it does.
     */
    private final Object mLock = new Object();

    /**
     * Reused by findRelativeDevices, which clears and refills it. While a search is shown the
     * adapter holds this very list, so refilling it changes what the adapter sees.
     */
    private List<DeviceInfo> mFilterList = new ArrayList<>();
    /**
     * Motion-detection tips found while the page is not visible. Each map holds the keys "info",
     * "channel" and "type". setUserVisibleHint shows them and clears the list when the page
     * becomes visible.
     */
    private List<HashMap<String, Object>> mShowMotionDeviceList;
    /**
     * Connect keys still allowed one motion tip. A key is removed when its tip is shown or queued,
     * so a device gets at most one tip until updateUI or getDataAndOpenRecord adds it again.
     */
    private List<String> mMotionNotOnDeviceList;
    /**
     * Promotion offers found while the page is hidden. They are shown and cleared in
     * setUserVisibleHint.
     */
    private List<DevFreeGoodMapInfo> mShowPromoDeviceList;
    /**
     * Connect keys whose free-package check is still pending. requestPromo removes a key before
     * checking it. Once the list is empty and getPromo is true, the promotion paths call getData
     * to refresh.
     */
    private List<String> mPerDeviceInfoList;
    /**
     * Offline devices that hold at least one cloud id. getServiceInfo fills it, and it is handed
     * to the rebind screens by showCloudAlertDialog types 9 and 10.
     */
    private List<DeviceInfo> mOfflineDeviceInfoList;
    /**
     * Unbound cloud services that could be moved onto the device being checked. getServiceInfo
     * fills it, and showCloudAlertDialog type 9 passes it to the rebind screen.
     */
    private List<CloudServiceInfo> mCloudServiceInfoList;

    /**
     * Display style 0 to 4, as switched in handleDialogReceiver and stored in HabitCache.
     * initNature maps a stored -1 to 0.
     */
    private int currentItemType = 0;

    /**
     * Core size 0, no upper limit, 60-second keep-alive and a SynchronousQueue. A task with no
     * idle thread free gets a new thread instead of waiting, and idle threads end after 60
     * seconds.
     */
    private ExecutorService mCachedThreadPool = new LogThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
            new SynchronousQueue<>());                                          // 无穷大的线程池

    /**
     * Set just before a display activity is opened and cleared in onResume, so a second tap while
     * the first activity is starting does nothing.
     */
    private boolean mIsPlaying = false;                                         // 是否处于播放状态

    /**
     * Every view change asked for by a background thread goes through this handler as a WHAT_*
     * message or a posted Runnable.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case WHAT_UPDATE_DATA:
                    // arg1 is the row index taken in mData at send time; only that row is rebound.
                    mDeviceAdapter.notifyItemChanged(message.arg1);
                    break;
                // Makes the list visible again in case updateUI hid it for an empty result, then
                // shows the refresh spinner.
                case WHAT_SHOW_SWI:
                    mDeviceRecycler.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setRefreshing(true);
                    break;
                case WHAT_HIDE_SWI:
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
                case WHAT_SHOW_LOADING:
                    mLoadingDialog.show();
                    break;
                case WHAT_HIDE_LOADING:
                    mLoadingDialog.dismiss();
                    break;
                // The message code is passed on as the dialog type. WHAT_OPENCLOUD_SUCCEED is 6,
                // which shows the cloud-enabled prompt with the device name; WHAT_OPENCLOUD_FAILED
                // is 7, which shows the failed-channel prompt.
                case WHAT_OPENCLOUD_SUCCEED:
                    //弹出开启云服务对话框
                    mLoadingDialog.dismiss();
                    showCloudAlertDialog(mCloudDeviceInfo, 0, WHAT_OPENCLOUD_SUCCEED);
                    break;
                case WHAT_OPENCLOUD_FAILED:
                    mLoadingDialog.dismiss();
                    showCloudAlertDialog(mCloudDeviceInfo, 0, WHAT_OPENCLOUD_FAILED);
                    break;
            }
        }
    };

    /**
     * Single 15-second timer shared by the share-connect wait and the password change. onFinish
     * checks mPwdModifying first and isShareConnDevice second to know which flow timed out.
     */
    private TimeOutTimer mTimer;

    /**
     * 设置或修改设备密码进行中的标志
     */
    private boolean mPwdModifying;

    /**
     * True from onCreateView until the first updateUI that has rows. That one pass fills
     * mPerDeviceInfoList and mMotionNotOnDeviceList.
     */
    private boolean isFirst = false;
    /**
     * Set by onSetting. ModifyDeviceReceiver acts on a remote reply only while it is true, then
     * clears it, so replies not caused by this screen's password change are ignored.
     */
    private boolean isShareDeviceClick;

    /**
     * Volatile because the ad request callback clears it on another thread. It stops a second ad
     * request from starting while one is open.
     */
    private volatile boolean isRequestAdData;
    /**
     * Turns true after a promotion package is joined. Many promotion exits then call getData once
     * mPerDeviceInfoList is empty, so the joined service shows up in the list.
     */
    private boolean getPromo = false;

    /**
     * The four receivers registered in onCreateView. onDestroy unregisters each one that is
     * non-null.
     */
    private BroadcastReceiver mBroadcastReceiver;
    private DeviceConnectReceiver mCloudBroadcastReceiver;
    private BroadcastReceiver mSystemBroReceiver;
    private ModifyDeviceReceiver mReceiver;

    /**
     * Set by requestBuyCloud before connecting. DeviceConnectReceiver passes results to
     * connectHandler only while this flag or isBindConnect is set, and connectHandler clears it.
     */
    private boolean isCloudConnect = false;
    private boolean isBindConnect = false;                                      //是否绑定时连接
    private boolean isAutoBind = false;                                         //是否是自动绑定
    private boolean isShareConnDevice = false;                                  //是否是分享连接
    private boolean isBindRemote = false;                                       //绑定时是否是云中转

    /**
     * MyTimer is made when an auto-bind changes upload settings. BindTimer is made once in
     * onCreateView and started after a manual bind pushes upload settings.
     */
    private MyTimer myTimer;                                                    //自动绑定开启云服务超时定时
    private BindTimer mBindTimer;                                               //绑定设备中转回调超时定时

    /**
     * Device and channel of the cloud flow in progress. DeviceConnectReceiver ignores every
     * broadcast while this device is null or lacks a connect key or verify string.
     */
    private DeviceInfo mCloudDeviceInfo;
    private int mCloudChannel;
    /**
     * Last device the user acted on. Most handlers, such as share, setting, delete and the
     * password dialogs, read this field rather than taking the device as an argument.
     */
    private DeviceInfo mCurrentItemClickInfo;
    /**
     * Index into mData when the tap happened. handleDeviceState and handleUpdateThumb use it, and
     * catch the exception thrown if the list has since shrunk.
     */
    private int mCurrentItemClickPosition;
    /**
     * Channel index inside a gateway row. startDisplayActivity passes it as the current channel,
     * and showChannelDialog sets it from the chosen item.
     */
    private int mCurrentItemItemPosition;

    /**
     * The delete dialog gets this fragment as its listener, so its confirm button runs
     * onAlertDialogClick, which performs the deletion. The other AlertDialogs are built lazily in
     * their show methods and reused.
     */
    private AlertDialog mDeleteAlertDialog;
    private AlertDialog mAddAlertDialog;
    private AlertDialog mCloudAlertDialog;
    private AlertDialog mNotSupportDialog;
    private CheckAlertDialog mCheckAlertDialog;
    //选择播放频道的弹窗
    private SelectChannelDialog mSelectPlaybackChannelDialog;

    private ListDialogFragment mListDialogFragment;
    private LoadingDialog mLoadingDialog;                                       // Loading对话框
    private MenuDeviceWindow mMenuWindow;
    private UpdateFWDialog mFWDialog;
    private AlertDialog mSDWriteDialog;
    private ShareDeviceDialog mShareDeviceDialog;
    //动报的弹窗
    private PirDialog mAnHongDialog;
    private CommonTipDialog mTipDialog;
    //设置设备密码的弹窗
    private ShareSetPwdDialog setPwdDialog;
    //修改设备密码的弹窗
    private ShareModifyPwdDialog shareModifyPwdDialog;
    //批量升级提示弹窗
    private FWUpgradePromptDialog mFWUpgradePromptDialog;
    /**
     * Firmware dialogs. mFWUpgradeDialog asks about one device, mFWProgressDialog shows the
     * countdown, and mFWRunnable is the batch loop in notifyFWUpdate; it is null when no batch is
     * running.
     */
    private CheckAlertDialog mFWUpgradeDialog;
    private FWUpgradeProgressDialog mFWProgressDialog;
    private Runnable mFWRunnable;

    private MoreFunctionDialog moreFunctionDialog;

    /** 设备当前正在升级的固件版本 */
    private volatile Map<String, DeviceFWInfo> mUpdateFwMaps;
    /** 设备待升级列表 */
    private volatile CopyOnWriteArrayList<String> mUpdateFwDevices;
    /**
     * Connect key of the device being upgraded. UpdateFwTimer.onFinish and the remote-data handler
     * compare against it so that a reply or timeout for another device is ignored. An empty string
     * means none.
     */
    private volatile String mCurrentUpdateSn = "";
    /** 默认没有升级任务 */
    private int mFWUpdateState = FW_UPDATE_IDLE;
    /**
     * 正在设置置顶的标识
     */
    private volatile boolean isSettingTop = false;
    /**
     * Menu labels read once in initView. onItemDialogFragment matches the chosen item text against
     * them to pin or unpin.
     */
    private String DIALOG_CANCEL_SETTING_TOP,DIALOG_SETTING_TOP;

    /**
     * State values for mFWUpdateState; they are just two distinct numbers.
     */
    private static final int FW_UPDATE_IDLE = 1010;
    private static final int FW_UPDATE_ING = 1011;
    /**
     * 30-second timer, created in initNature only when firmware checks are enabled. Code that uses
     * it checks for null.
     */
    private UpdateFwTimer mFwTimer;

    // Result of a connection attempt started for the cloud or bind flow
    private Handler connectHandler = new Handler() {

        // Runs on the thread whose looper built this handler. The loading dialog is hidden first
        // so it never outlives a result, and the flow flag is cleared before acting so a late
        // duplicate result does nothing. The cloud flow takes precedence over the bind flow when
        // both flags are set.
        @Override
        public void handleMessage(Message message) {
            mHandler.sendEmptyMessage(WHAT_HIDE_LOADING);
            switch (message.what) {
                case CONNECT_SUCCESS:
                    // On success, the buy flow shows dialog type 1 (buy prompt) and the bind flow
                    // shows type 0 (ask to open cloud upload).
                    if (isCloudConnect) {
                        isCloudConnect = false;
                        showCloudAlertDialog(mCloudDeviceInfo, mCloudChannel, 1);
                        break;
                    }
                    if (isBindConnect) {
                        isBindConnect = false;
                        showCloudAlertDialog(mCloudDeviceInfo, mCloudChannel, 0);
                    }
                    break;
                case CONNECT_FAILURE:
                    // A buy cannot go ahead on a device that cannot be reached, so the cloud flow
                    // only shows a toast.
                    if (isCloudConnect) {
                        isCloudConnect = false;
                        Toast.makeText(mContext, getSourceString(SrcStringManager.SRC_cloud_offline_device_not_buy),
                                Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (isBindConnect) {
                        isBindConnect = false;
                        // For a failed bind the prompt is closed, and then, as in gotoCloud, the
                        // expiry decides: 7 days or fewer left shows renewal type 2, for example
                        // an end time 5 days away. Otherwise the cloud record screen opens.
                        if (mCloudAlertDialog != null && mCloudAlertDialog.isShowing()) {
                            mCloudAlertDialog.dismiss();
                        }
                        if (DateUtil.remainDay(mCloudDeviceInfo.getCameraList()
                                .get(mCloudChannel).getEndtime()) <= 7) {
                            showCloudAlertDialog(mCloudDeviceInfo, mCloudChannel, 2);
                            break;
                        }
                        Router.build("com.bradelor.moduleperson.activity.cloud.CloudRecordActivity02")
                                .with("INTENT_INFO", mCloudDeviceInfo)
                                .with("INTENT_ESEEID", mCloudDeviceInfo.getDeviceEseeId())
                                .with("INTENT_CHANNEL", mCloudDeviceInfo.getCameraList()
                                        .get(mCloudChannel).getChannel())
                                .go(mContext);
                    }
                    break;
                case CONNECT_ERROR:
                    // A wrong password (connect state 10) ends the buy flow with a password toast,
                    // while the bind flow falls back exactly as in the failure case.
                    if (isCloudConnect) {
                        isCloudConnect = false;
                        Toast.makeText(mContext, getSourceString(SrcStringManager.SRC_addDevice_connectionFail_passwordError),
                                Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (isBindConnect) {
                        isBindConnect = false;
                        if (mCloudAlertDialog != null && mCloudAlertDialog.isShowing()) {
                            mCloudAlertDialog.dismiss();
                        }
                        if (DateUtil.remainDay(mCloudDeviceInfo.getCameraList()
                                .get(mCloudChannel).getEndtime()) <= 7) {
                            showCloudAlertDialog(mCloudDeviceInfo, mCloudChannel, 2);
                            break;
                        }
                        Router.build("com.bradelor.moduleperson.activity.cloud.CloudRecordActivity02")
                                .with("INTENT_INFO", mCloudDeviceInfo)
                                .with("INTENT_ESEEID", mCloudDeviceInfo.getDeviceEseeId())
                                .with("INTENT_CHANNEL", mCloudDeviceInfo.getCameraList()
                                        .get(mCloudChannel).getChannel())
                                .go(mContext);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Read from the arguments in initView. It selects the grid adapter with margins and hides the
     * search bar.
     */
    private boolean isDifferentStyle;
    /**
     * Kept by setUserVisibleHint. It is a separate field from Fragment.isVisible(), which the
     * remote-data handler also calls; promotion and motion tips use this field to decide whether
     * to show now or queue.
     */
    private boolean isVisible = false;
    /**
     * New password typed in the modify dialog. handleRemote writes it into the device only after
     * the device reports success.
     */
    private String pwd;
    /**
     * Preferences file "device4GInfo". The key is the eseeId followed by "1", for example "abc1"
     * for eseeId "abc". getMobileTraffic sets it to false after reply code 506, and dataChange
     * then stops asking for that device's traffic.
     */
    private SharedPreferences deviceInfoSP;

    /**
     * Indexes of channels that already have a cloud service with an end time. getDataAndOpenRecord
     * fills it under mLock and serialises it as a JSON array for autoBindDevice.
     */
    private List<Integer> cloudChannel;
    private int mLastChooesdChannel;
    private List<Integer> cloudOpenFail;
    //云服务开启成功的数量
    private int cloudOpenSuccesssNums;
    private String failChannel;
    private boolean isRequestData;
    /**
     * Allows one push-node request at a time. updatePushNode returns early while it is true, and
     * requestPushNode's callback clears it.
     */
    private AtomicBoolean mRequestingPushNode;
    private InputMethodManager inputMethodManager;   //软键盘管理


    @BindView(R2.id.ll_network_title)
    LinearLayout mNetworkTitleLl;
    @BindView(R2.id.tv_network_tip)
    TextView mNetworkTipTv;
    /**
     * Updated by NetworkRunnable and starts true, so the first load is not blocked.
     */
    private boolean isNetworkConnected = true;
    private long mLastNetworkReceiveTime;

    /**
     * Created in initNature and released in onDestroy. The visibility callbacks keep its focus in
     * step with whether the page is on screen.
     */
    private NvrUpdateHelper mNvrUpdateHelper;
    /**
     * NVR version replies gathered across fetches. A reply is added only when contains() does not
     * already find it, and updateUI applies it without a new request.
     */
    private ArrayList<NvrVersionInfo> nvrVersionInfos ;
    /**
     * True between onResume and onPause.
     */
    private boolean mCanCloudBrocast;

    /**
     * Current device list. Fetches replace this reference with a new list under mLock rather than
     * editing it, so code holding an older reference keeps reading the old rows.
     */
    private List<DeviceInfo> mData = new ArrayList<>();

    private UserCache mUserCache;


    /**
     * True until a traffic request succeeds. After that, dataChange reads the cached SIM file when
     * one exists instead of calling the server; a failed reply sets it back to true.
     */
    private boolean isShoudGetTraffic = true;
    /**
     * Posted by handleNetworkReceiver 4 seconds after a connectivity change. isAdded guards view
     * access after detach. With network it hides the banner, enables refresh and reconnects
     * devices; without network it disables refresh and shows the offline banner.
     */
    private final Runnable NetworkRunnable = new Runnable() {

        @Override
        public void run() {
            Log.d(TAG, "handleNetworkReceiver: ------>" + isNetworkConnected);
            if (!isAdded()) {
                return;
            }
            isNetworkConnected = NetworkUtil.isNetworkConnected(mContext);
            Log.d(TAG, "handleNetworkReceiver: ------>" + isNetworkConnected);
            if (isNetworkConnected) {
                mSwipeRefreshLayout.setEnabled(true);
                mNetworkTitleLl.setVisibility(View.GONE);
                startDeviceConnect();
            } else {
                mSwipeRefreshLayout.setEnabled(false);
                mNetworkTipTv.setText(getResources().getString(SrcStringManager.SRC_myDevice_networkAlert));
                mNetworkTitleLl.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * 3-second watchdog for the auto-bind flow, started when a remote reply shows upload settings
     * that must change. It reports failure only if isAutoBind is still set; DeviceConnectReceiver
     * cancels it when the device answers.
     */
    class MyTimer extends CountDownTimer {

        /**
         * @param millisInFuture    要监听的时间长度。单位为毫秒
         * @param countDownInterval 时间间隔。单位为毫秒
         */
        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // onPause and showCloudAlertDialog clear isAutoBind, so a timer that ends after either
            // of them shows nothing.
            if (isAutoBind) {
                mHandler.sendEmptyMessage(WHAT_OPENCLOUD_FAILED);
            }
        }
    }

    /**
     * 30-second watchdog for a manual bind. bindDevice starts it after pushing upload settings,
     * and DeviceConnectReceiver cancels it when the device replies.
     */
    class BindTimer extends CountDownTimer {

        /**
         * @param millisInFuture    要监听的时间长度。单位为毫秒
         * @param countDownInterval 时间间隔。单位为毫秒
         */
        public BindTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // isBindRemote is cleared by showCloudAlertDialog, so if the device already answered
            // there is no second failure dialog. Otherwise type 5 (open failed) is shown on the
            // handler's thread.
            if (isBindRemote) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showCloudAlertDialog(mCloudDeviceInfo, mCloudChannel, 5);
                    }
                });
            }
        }
    }


    /**
     * The tick interval passed in is not used because onTick is empty; only the expiry matters.
     */
    private class TimeOutTimer extends CountDownTimer {

        /**
         * @param millisInFuture    要监听的时间长度。单位为毫秒
         * @param countDownInterval 时间间隔。单位为毫秒
         */
        public TimeOutTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // The password change is checked first, so if both flags are set only the password
            // timeout is reported and the share flag stays as it is.
            if (mPwdModifying) {
                mLoadingDialog.dismiss();
                JAToast.show(getActivity(), SrcStringManager.SRC_addDevice_settingFail_timeOut);
                //超时，清空该设备密码
                mCurrentItemClickInfo.setDevicePwd("");
                mPwdModifying = false;
            } else if (isShareConnDevice) {
                // Clearing the share flag first makes a connect broadcast arriving after the
                // timeout skip the share switch in DeviceBroadcastReceiver.
                isShareConnDevice = false;
                dismissLoading();
                JAToast.show(getActivity(), SrcStringManager.SRC_addDevice_connectionFail_timeOut);
            }
        }
    }

    /**
     * Watches remote replies for the password change started in modifyClick. A reply counts only
     * if the current device's connect key contains the reply's device key, so with no tapped
     * device every reply is dropped.
     */
    private class ModifyDeviceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if ("ja_result_remote_data".equals(intent.getAction()) && extras != null) {
                String remoteDeviceKey = extras.getString("ja_key_remote_device");
                if (TextUtils.isEmpty(remoteDeviceKey)) {
                    return;
                }
                if (mCurrentItemClickInfo == null || mCurrentItemClickInfo.getDeviceConnectKey() == null) {
                    return;
                }
                if (!mCurrentItemClickInfo.getDeviceConnectKey().contains(remoteDeviceKey)) {
                    return;
                }
                // The loading dialog is closed here because modifyClick leaves it open until the
                // device answers.
                if (isShareDeviceClick) {
                    mLoadingDialog.dismiss();
                    isShareDeviceClick = false;
                    String message = extras.getString("ja_key_remote_message");
                    handleRemote(message);
                }
            }
        }
    }
// NVR固件升级控制类

    // 页面可见性变化时同步通知NVR升级控制类
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the page becomes visible, the firmware queue is re-checked and deferred promotion
        // and motion tips are shown and then cleared, so each shows once. Focus returns to a
        // search box that still holds text. The NVR helper gets the visibility either way.
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            isVisible = true;
            handleFWUpgrade();
            if(mShowPromoDeviceList != null && !mShowPromoDeviceList.isEmpty()){
                for (DevFreeGoodMapInfo info:mShowPromoDeviceList
                        ) {
                    showPromotionDialog(info.getDeviceInfo(),info.getDeviceType(),0,info.getFreeGood());
                }
                mShowPromoDeviceList.clear();
            }
            if(mShowMotionDeviceList != null && !mShowMotionDeviceList.isEmpty()){
                for (HashMap<String,Object> map:mShowMotionDeviceList
                     ) {
                    showMotionNotOnTip((DeviceInfo) map.get("info"),(String) map.get("channel"),(Integer) map.get("type"));
                }
                mShowMotionDeviceList.clear();
            }
            if(searchDevicesEt != null && !TextUtils.isEmpty(searchDevicesEt.getText())){
                searchDevicesEt.requestFocus();
            }
        }else {
            isVisible = false;
        }
        if (mNvrUpdateHelper != null) {
            mNvrUpdateHelper.setFocus(isVisibleToUser);
        }
    }

    /**
     * Builds the view and wires everything up in a fixed order. initNature runs before initView
     * because initView reads currentItemType and the localized labels. The receivers and lists
     * follow, and getCacheData starts last on its own thread, so its callbacks find the lists and
     * timers already built.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with a null parent, so layout params from the root tag are not applied against
        // a container.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.main_fragment_device_list_layout, null);
        ButterKnife.bind(this, mRootView);
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        isFirst = true;

        initNature();

        initView();

        addListener();

        mBroadcastReceiver = new DeviceBroadcastReceiver();
        IntentFilter deviceFilter = new IntentFilter();
        // Device and app actions arrive through LocalBroadcastManager. The system actions in this
        // filter reach this receiver only if some code sends them through LocalBroadcastManager;
        // the system's own copies arrive through mSystemBroReceiver below.
        deviceFilter.addAction("ja_result_connect");
        deviceFilter.addAction("ja_result_remote_data");
        deviceFilter.addAction("ja_result_tutk_status");
        deviceFilter.addAction("dialog_select_item");
        deviceFilter.addAction("action_update_list");
        deviceFilter.addAction("action_update_device_connect");
        deviceFilter.addAction("action_update_thumb");
        deviceFilter.addAction("action_update_group_thumb");
        deviceFilter.addAction("action_upload_cloud_record");
        deviceFilter.addAction("action_device_info_updated");
        deviceFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        deviceFilter.addAction(Intent.ACTION_SCREEN_ON);
        deviceFilter.addAction(Intent.ACTION_SCREEN_OFF);
        deviceFilter.addAction("action_start_changing_home");
        deviceFilter.addAction("action_update_qr_code");
        deviceFilter.addAction("ja_key_video_service");
        deviceFilter.addAction("ja_key_pir");
        deviceFilter.addAction("action_request_wifi_connect_q");

        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver,deviceFilter);

        // This receiver, DeviceBroadcastReceiver and DeviceConnectReceiver all get
        // "ja_result_remote_data", and each filters for its own flow.
        mReceiver = new ModifyDeviceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ja_result_remote_data");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);

        mSystemBroReceiver = new SystemBroadcastReceiver();
        IntentFilter systemFilter = new IntentFilter();
        systemFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        systemFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        systemFilter.addAction(Intent.ACTION_SCREEN_ON);
        systemFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered on the Context rather than locally, so onDestroy must unregister it through
        // mContext.
        mContext.registerReceiver(mSystemBroReceiver,systemFilter);

        mCloudBroadcastReceiver = new DeviceConnectReceiver();
        IntentFilter connectFilter = new IntentFilter();
        connectFilter.addAction("ja_result_connect");
        connectFilter.addAction("ja_result_remote_data");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mCloudBroadcastReceiver,connectFilter);
        // These lists are created after initView but before getCacheData, whose callbacks are the
        // first to fill them.
        cloudChannel = new ArrayList<>();
        cloudOpenFail = new ArrayList<>();
        mCloudServiceInfoList = new ArrayList<>();
        mOfflineDeviceInfoList = new ArrayList<>();
        mPerDeviceInfoList = new ArrayList<>();
        mMotionNotOnDeviceList = new ArrayList<>();
        mShowPromoDeviceList = new ArrayList<>();
        mShowMotionDeviceList = new ArrayList<>();
        // 30-second timer with 1-second ticks. It is reused for each manual bind through start and
        // cancel.
        mBindTimer = new BindTimer(30 * 1000L,1000L);
        deviceInfoSP = mContext.getSharedPreferences("device4GInfo", Context.MODE_PRIVATE);

        getCacheData();
        return mRootView;
    }



    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Clearing mIsPlaying allows the next tap after coming back from a display screen. The
     * firmware queue is re-checked because handleFWUpgrade does nothing while the fragment is not
     * resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("DeviceListFragment", "生命周期----->onResume");
        mCanCloudBrocast = true;
        mIsPlaying = false;
        handleFWUpgrade();

        if (mIsVisibleToUser && mNvrUpdateHelper != null) {
            mNvrUpdateHelper.setFocus(true);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.d("DeviceListFragment", "生命周期----->onPause");
        // Clearing isAutoBind here means auto-bind replies or timeouts after leaving the page show
        // nothing.
        mCanCloudBrocast = false;
        isAutoBind = false;
        if (mNvrUpdateHelper != null) {
            mNvrUpdateHelper.setFocus(false);
        }
    }

    @Override
    public void onDestroy() {
        // Receivers go first so no broadcast starts new work during teardown. The pool is then
        // shut down; work already running finishes, and later submissions are refused, which is
        // why callers check isShutdown.
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
        }

        if (mSystemBroReceiver != null) {
            mContext.unregisterReceiver(mSystemBroReceiver);
        }

        if(mReceiver != null){
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        }
        if(mCloudBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mCloudBroadcastReceiver);
        }
        // Disconnects each channel of every real device row that does not need a pre-connect, and
        // unmaps push for isFromTutkSystem devices.
        disconnectDevice(true);
        mCachedThreadPool.shutdown();
        if (mNvrUpdateHelper != null) {
            mNvrUpdateHelper.release();
            mNvrUpdateHelper = null;
        }


        super.onDestroy();
        if(mCloudAlertDialog != null ){
            mCloudAlertDialog =null;
        }
        if (mMenuWindow != null) {
            if (mMenuWindow.isShowing()) {
                mMenuWindow.dismiss();
            }
            mMenuWindow = null;
        }
        // 清理HashMap数据
        SettingTopHelper.getInstance().clearData();

        // The firmware collections are set to null after clearing, and the code that reads them
        // elsewhere checks for null first.
        if (mUpdateFwDevices != null) {// 清理更新设备数据
            mUpdateFwDevices.clear();
            mUpdateFwDevices = null;
        }
        if (mUpdateFwMaps != null) {// 清理更新MAP数据
            mUpdateFwMaps.clear();
            mUpdateFwMaps = null;
        }

        if (mHandler != null) {// 清理异步Handler数据
            // Drops queued WHAT_* messages and a pending NetworkRunnable so none of them runs
            // against views that are gone.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mFwTimer != null) {
            mFwTimer.cancel();
            mFwTimer = null;
        }
        if(mTipDialog != null){
            if(mTipDialog.isShowing()){
                mTipDialog.dismiss();
            }
            mTipDialog = null;
        }
    }

    /**
     * Reads stored preferences and builds per-session helpers. currentItemType falls back to 0
     * when nothing is stored (-1). The firmware map and its 30-second timer exist only if firmware
     * checks are enabled, so firmware code tests mUpdateFwMaps and mFwTimer for null.
     */
    private void initNature(){
        currentItemType = HabitCache.deviceItemType() == -1?0:HabitCache.deviceItemType();
        Log.d("DeviceListFragment","initNature: ---->"+currentItemType);
        mUserCache = UserCache.getInstance();
        TIP_OFFLINE = getResources().getString(SrcStringManager.SRC_myDevice_offline);
        TIP_PWD_ERROR = getResources().getString(SrcStringManager.SRC_devicelist_wrong_user_name_password);
        mRequestingPushNode = new AtomicBoolean(false);
        if (HabitCache.shouldCheckFWVersion()) {
            mUpdateFwMaps = new HashMap<>();
            mFwTimer = new UpdateFwTimer(30 * 1000L, 1000L);
        }

        // The helper reports NVR eseeIds whose update failed. Under mLock, each row's flag is
        // reset to false and then set for NVR rows listed in failIds; the full refresh is posted
        // to the main thread. An empty or null list returns early and leaves the old flags.
        mNvrUpdateHelper = new NvrUpdateHelper(getActivity(), getChildFragmentManager(), new NvrUpdateHelper.CallBack() {
            @Override
            public void updateFailIds(List<String> failIds) {
                if (failIds == null || failIds.isEmpty() || mData == null) {
                    return;
                }
                synchronized (mLock) {
                    for (DeviceInfo data : mData) {
                        data.setNvrFixFailed(false);
                        if (!TextUtils.isEmpty(data.getDeviceEseeId())
                                && data.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR) {
                            for (String failId : failIds) {
                                if (data.getDeviceEseeId().equals(failId)) {
                                    data.setNvrFixFailed(true);
                                }
                            }
                        }
                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDeviceAdapter != null) {
                            mDeviceAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * Listens to the adapter. On a full change or a range change it looks at each affected row to
     * decide whether SIM traffic must be fetched or read from the cache. Exceptions are only
     * logged, so a bad row cannot break the adapter notification.
     */
    RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            try {
                dataChange(0,mDeviceAdapter.getData().size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            try {
                dataChange(positionStart,itemCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void dataChange(int positionStart, int itemCount) {
            // A range that reaches past the end is skipped as a whole. For example, start 3 and
            // count 2 with 4 rows gives 5 > 4, so nothing is checked.
            if(positionStart >= 0 && (positionStart+itemCount) <= mDeviceAdapter.getData().size()){
                for (int i = positionStart; i < (positionStart+itemCount) ; i++) {
                    DeviceInfo info = mDeviceAdapter.getData().get(i);
                    if(TextUtils.isEmpty(info.getPort()) && !info.isFromTutkSystem()){// 排除LAN设备
                        // Together with the line above, this leaves only cloud rows that are not
                        // single devices with a serial starting "JAF".
                        if(!((info.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Single) && (info.getSerialID() != null && info.getSerialID().startsWith("JAF")))){// 排除JAF开头的单品
                            // Only rows whose flow is still -1.0F are checked;
                            // SimCardInfoIntoDevice overwrites flow with the used amount. Single
                            // devices and gateways qualify, and so do any rows whose serial starts
                            // "JAG" or "JAR".
                            if(info.getFlow() == -1.0F && (info.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Single ||
                                    info.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway	 || (info.getSerialID() != null &&
                                    (info.getSerialID().startsWith("JAG") || info.getSerialID().startsWith("JAR"))))){
                                // Defaults to true; getMobileTraffic turns it false after reply
                                // code 506, and that permanently stops lookups for the device.
                                if(deviceInfoSP.getBoolean(info.getDeviceEseeId() + "1", true)){
                                    File cacheFile = LocalCacheManager.getCacheFile("", 10, info.getDeviceEseeId(), "sim_card");
                                    if(cacheFile.exists()){
                                        try {
                                            // Before any successful reply, a cache file still
                                            // triggers a network request through findCacheLte.
                                            // After one success, the cached SimCardInfo is applied
                                            // directly.
                                            if(isShoudGetTraffic) {
                                                findCacheLte(info,i);
                                            }else {
                                                // The reader opened on the cache file is closed
                                                // here, and only IOException is caught.
                                                // Any other failure propagates to the try/catch in
                                                // onChanged or onItemRangeChanged.
                                                try (InputStreamReader reader = new InputStreamReader(new FileInputStream(cacheFile))) {
                                                    SimCardInfo liveInfo = JAGson.getInstance().fromJson(reader, SimCardInfo.class);
                                                    SimCardInfoIntoDevice(info,liveInfo,i);
                                                }
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }else {
                                        // No cached SIM file yet, so the traffic is asked for,
                                        // using cached LTE data if there is any.
                                        findCacheLte(info,i);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Creates the layout managers, adapter, dialogs and search widgets. The style flag picks a
     * linear list with a search bar or a grid without one, and the adapter type follows the same
     * flag.
     */
    private void initView() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            isDifferentStyle = bundle.getBoolean("bundle_show_different_style", false);
        }
        mSwipeRefreshLayout.setColorSchemeColors(mThemeColorId);
        mGridLayoutManager = new GridLayoutManager(mContext, 2);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mDeviceListDecoration = new DeviceListDecoration(mContext);
        if (!isDifferentStyle) {
            mDeviceRecycler.setLayoutManager(mLinearLayoutManager);
        } else {
            mDeviceRecycler.setLayoutManager(mGridLayoutManager);
        }

        // Item animations are off, so the frequent single-row notifyItemChanged calls from status
        // updates do not cross-fade.
        mDeviceRecycler.setHasFixedSize(true);
        mDeviceRecycler.setItemAnimator(null);
        if (!isDifferentStyle) {
            // Style 4 is shown without the divider, matching case 4 in handleDialogReceiver.
            if (currentItemType != 4) {
                mDeviceRecycler.addItemDecoration(mDeviceListDecoration);
            }
            mDeviceAdapter = new DeviceRecyclerAdapter(mContext);
            serchDevicesLl.setVisibility(View.VISIBLE);
        } else {
            mDeviceAdapter = new DeviceChangeRecyclerAdapter(mContext, mDeviceRecycler);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mDeviceRecycler.getLayoutParams());
            // 10 dp margins on the left, top and right for the grid style.
            int px = (int) DisplayUtil.dip2px(mContext, 10);
            params.setMargins(px, px, px, 0);
            mDeviceRecycler.setLayoutParams(params);
            serchDevicesLl.setVisibility(View.GONE);
        }
        // The traffic observer is registered before setData so the first data already passes
        // through dataChange.
        mDeviceAdapter.registerAdapterDataObserver(mDataObserver);
        mDeviceAdapter.setLocalMode(OpenAPIManager.getInstance().isLocalMode());
        mDeviceRecycler.setAdapter(mDeviceAdapter);
        mDeviceAdapter.setData(mData);
        mDeviceAdapter.setOnItemClickListener(this);
        // Keeps the shared memory cache in step with the adapter, but only on full data changes,
        // not on single-row updates.
        mDeviceAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                DeviceListMemoryCache.updateDeviceList(mDeviceAdapter.getData());
            }
        });
        if (mODMManager.getJaLoginRegisterForgot() != null) {
            // When the ODM login config forbids login and the app is in local mode, disabled rows
            // are hidden.
            if (mODMManager.getJaLoginRegisterForgot().getLogin() != null && mODMManager.getJaLoginRegisterForgot().getLogin().isForbiddenLoginMode() && OpenAPIManager.getInstance().isLocalMode()) {
                mDeviceAdapter.setShowDisableItem(false);
            }
        }

        mListDialogFragment = new ListDialogFragment();
        mListDialogFragment.setOnItemClickListener(this);

        mDeleteAlertDialog = new AlertDialog(mContext);
        mDeleteAlertDialog.setOnAlertDialogClickListener(this);

        mLoadingDialog = new LoadingDialog(mContext);
        mShareDeviceDialog = new ShareDeviceDialog(mContext);

        /** 获取弹窗固定提示文本 */
        DIALOG_SETTING_TOP = getSourceString(SrcStringManager.SRC_devicelist_topping_device);
        DIALOG_CANCEL_SETTING_TOP = getSourceString(SrcStringManager.SRC_devicelist_unpin);

        searchDevicesEt.setHint(SrcStringManager.SRC_search_device_name_ID);
        cancelSearchTv.setText(SrcStringManager.SRC_cancel);

        /** 输入文本监听器 */
        searchDevicesEt.addTextChangedListener(new SearchDevicesTextWatcher());

        searchDevicesEt.setOnFocusChangeListener(new SearchFocusChangeListener());

    }

    /**
     * 搜索框内容监听器
     */
    class SearchDevicesTextWatcher implements TextWatcher {
        /**
         * Text watcher for the search box; each change re-filters the list.
         */
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //当前输入的文本
            String tempInputText = charSequence.toString();
            // Filtering runs on every keystroke against the whole mData. An empty string restores
            // all rows.
            List<DeviceInfo> tempList = findRelativeDevices(tempInputText);
            handleRelativeDevicesResult(tempList, tempInputText);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }


    private void addListener() {
        // CloudStatusChangedEvent holds one listener, so the last object to register gets the
        // events.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        CloudStatusChangedEvent.getInstance().setOnCloudStatusChangedEvent(this);

        mDeviceRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Glide.with on a destroyed activity throws, so scroll events that come after the
                // activity is destroyed are ignored.
                if (((Activity)mContext).isDestroyed()){
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Image loads pause while a fling settles and resume when scrolling stops;
                        // a drag leaves them as they are.
                        Glide.with(mContext).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(mContext).pauseRequests();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //隐藏软键盘
                if(searchDevicesEt.isFocused() && dy > 0){
                    hideSoftInputWindow(recyclerView);
                }
            }
        });
    }

    /**
     * Builds the pad menu window anchored to the given view and keeps it in mMenuWindow, which
     * onDestroy dismisses.
     */
    private void createPadMenuWindow(View anchor) {
        mMenuWindow = new MenuDeviceWindow(mContext, anchor);
        mMenuWindow.setOnMenuClickListener(new MenuDeviceWindow.OnMenuClickListener() {
            @Override
            public void onClickedMenuItem(View view, String menuName, int menuId) {

            }

            @Override
            public void onMenuClicked(int menuId) {

            }
        });
    }

    /**
     * 显示PIR对话框
     */
    public void anHong(final DeviceInfo deviceInfo, final int position, boolean flag) {
        // While a PirDialog is showing, further calls return. Otherwise a new dialog instance is
        // created and shown.
        if (mAnHongDialog != null && mAnHongDialog.isShowing()) {
            return;
        }

        mAnHongDialog = new PirDialog(getActivity());
        mAnHongDialog.show();
    }

    /**
     * 获取缓存数据
     */
    private void getCacheData() {
        // Runs on a new thread. When a cached list string exists it waits 200 ms first; without
        // one it goes on at once. It then shows the spinner, clears and reloads the pinned
        // devices, and only from that callback loads the cached list, which in turn starts the
        // network fetch.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(HabitCache.getDeviceListCache())) {
                        Thread.sleep(200L);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(WHAT_SHOW_SWI);
                mHandler.sendEmptyMessage(WHAT_HIDE_LOADING);
                /**
                 * 先清除之前的置顶数据
                 */
                SettingTopHelper.getInstance().clearData();
                /**
                 * 优先获取置顶数据
                 */
                SettingTopHelper.getInstance().getSettingTopList(OpenAPIManager.getInstance().isLocalMode(), UserCache.getInstance().getUserName(),
                        new APIDataHelper.OnDataResultListener<Integer, Integer>() {
                            @Override
                            public void onDataResult(Integer type, Integer size) {
                                getDeviceCacheList();
                            }
                        });
            }
        }).start();
    }

    private void getDeviceCacheList() {
        // Loads the locally cached list for the current style. Under mLock mData becomes the
        // cache, and the rows are posted to the adapter. getData is then called even when the
        // cache was null, so the network list always follows.
        APIDataHelper.getDeviceCacheList(mContext, currentItemType, new APIDataHelper.OnDataResultListener<String, List<DeviceInfo>>() {
            @Override
            public void onDataResult(String s, List<DeviceInfo> cacheList) {
                if(cacheList != null) {
                    synchronized (mLock) {
                        mData = cacheList;
                    }

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mData != null && mData.size() > 0) {
                                // The first row's item type (13 or 5) decides whether the
                                // new-device display is turned on.
                                enableShowNewDevice(mData.get(0).getItemType() == 13
                                        || mData.get(0).getItemType() == 5);
                                mDeviceAdapter.setData(mData);
                            }
                        }
                    });
                }

                getData();
            }
        });
    }

    /**
     * Central refresh. isRequestData makes DeviceBroadcastReceiver drop connection and remote
     * broadcasts until updateUI clears it. The loading dialog stays up while a remote bind result
     * is awaited (isBindRemote), so that flow's indicator is not hidden early.
     */
    private void getData() {
        mHandler.sendEmptyMessage(WHAT_SHOW_SWI);
        if (!isBindRemote) {
            mHandler.sendEmptyMessage(WHAT_HIDE_LOADING);
        }
        isRequestData = true;

        /** 未开启云存储时检查定制开关 */
        if (!HabitCache.enableCloudStore()) {
            CustomSwitchManager.getInstance().controlCustom(1);
        }

        // The current mData is passed along with the request; the callback gets the new list.
        APIDataHelper.getDeviceList(mContext, mData, currentItemType, new APIDataHelper.OnDataResultListener<String, List<DeviceInfo>>() {
            @Override
            public void onDataResult(String s, List<DeviceInfo> dataList) {
                Log.d("DeviceListFragment", "onDataResult: ----->refresh finish !!!");
                updateUI(dataList);
                Log.d("DeviceListFragment", "onDataResult: ----->update UI finish !!!");
                updatePushNode(dataList);
            }
        });
    }


    /**
     * Asks the server for firmware versions of the given NVR or gateway eseeIds. The JSON array
     * reply is parsed item by item into nvrVersionInfos, and then, under mLock, each matching row
     * is saved to the global device store and compared against the version thresholds.
     */
    private void getNvrVersion(List<String> eseeIdList) {
        // A null or empty list sends no request.
        if (eseeIdList == null || eseeIdList.isEmpty()) {
            return;
        }
        OpenAPIManager.getInstance().getDeviceController().getDeviceVersion(eseeIdList, NvrVersionInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                        JsonParser jsonParser = new JsonParser();
                        if (baseInfo != null) {
                            // The reply body is its toString text parsed as a JSON array.
                            JsonArray jsonArray = jsonParser.parse(baseInfo.toString()).getAsJsonArray();
                            synchronized (mLock) {
                            if (nvrVersionInfos == null) {
                                nvrVersionInfos = new ArrayList<>();
                            }
                            for (JsonElement jsonElement : jsonArray) {
                                NvrVersionInfo nvrVersionInfo = JAGson.getInstance().fromJson(jsonElement, NvrVersionInfo.class);
                                if (!nvrVersionInfos.contains(nvrVersionInfo)) {
                                    nvrVersionInfos.add(nvrVersionInfo);
                                }
                            }
                            // The list update above and this walk over mData both hold mLock, the
                            // same lock the other threads use for mData.
                                for (DeviceInfo deviceInfo : mData) {
                                    for (NvrVersionInfo nvrVersionInfo : nvrVersionInfos) {
                                        if (deviceInfo.getDeviceEseeId() != null
                                                && deviceInfo.getDeviceEseeId().equals(nvrVersionInfo.getEseeid())) {
                                            cacheGlobalDeviceInfo(nvrVersionInfo, deviceInfo);
                                            compareNvrVersion(deviceInfo, nvrVersionInfo);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sets a "new firmware" flag from the decimal version number. Gateways, including serials
     * starting "JAG" or "JAR", need at least 3000000; other devices need at least 2080900. For
     * example "2081000" on an NVR gives 2081000 ≥ 2080900, so setNewNVR(true). Flags are only ever
     * set to true here, and a non-numeric version throws NumberFormatException to the caller.
     */
    private void compareNvrVersion(DeviceInfo deviceInfo, NvrVersionInfo nvrVersionInfo) {
        // An empty version string leaves both flags unchanged.
        if (TextUtils.isEmpty(nvrVersionInfo.getFwversion())) {
            return;
        }

        if (deviceInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway || (deviceInfo.getSerialID() != null && (deviceInfo.getSerialID().startsWith("JAG") || deviceInfo.getSerialID().startsWith("JAR")))) {
            if (Integer.parseInt(nvrVersionInfo.getFwversion()) >= 3000000) {
                deviceInfo.setNewGW(true);
            }
        } else {
            if (Integer.parseInt(nvrVersionInfo.getFwversion()) >= 2080900) {
                deviceInfo.setNewNVR(true);
            }
        }
    }


    /**
     * 更新广告数据
     */
    private void updateAdUI() {
        // Skips when there is no context or a request is already open. The flag is cleared in the
        // callback after handleUpdateAdUI, so a second call during the request does nothing.
        if (null == mContext || isRequestAdData) {
            return;
        }
        isRequestAdData = true;
        OpenAPIManager.getInstance().getUserController().getAdvertisementUrl(AppVersionUtil.getAppVersionName(mContext), "eseecloud_deviceList", LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
            @Override
            public void onResultBack(Integer integer, LoginUserInfo loginUserInfo, IOException e) {
                handleUpdateAdUI(loginUserInfo);
                isRequestAdData = false;
            }
        });
    }

    /**
     * 无缓存或缓存超过一小时时重新请求定制配置
     */
    private void controlCustom() {
        // 3600000 ms is one hour. For example, a config cached 30 minutes ago gives a difference
        // of 1800000, which is not above 3600000, so no request is made. A stored time of 0 means
        // never fetched.
        long customCacheTime = HabitCache.getCustomTime();
        if (customCacheTime == 0) {
            initCustom();
        } else {
            if (System.currentTimeMillis() - customCacheTime > 3600000L) {
                initCustom();
            }
        }
    }

    private void initCustom() {
        // Fetches the app's custom config. Only a success code with a body updates the cache time,
        // so a failed request is retried on the next check.
        OpenAPIManager.getInstance().getCloudController().customApp(VRCamOpenApi.REAL_APP_BUNDLE, CustomInfo.class, new JAResultListener<Integer, CustomInfo>() {
            @Override
            public void onResultBack(Integer integer, CustomInfo customInfo, IOException e) {
                if (integer == 1 && customInfo != null) {
                    HabitCache.setCustomTime(System.currentTimeMillis());

                    // An absent getCustom_display leaves cloud storage as it is. Cloud storage is
                    // only ever switched on here, never off.
                    if (customInfo.getCustom_display() != null && customInfo.getCustom_display().contains("cloud")) {
                        HabitCache.setEnableCloudStore(true);
                        if (CloudRefreshEvent.getInstance().getOnResourceRefreshListener() != null) {
                            CloudRefreshEvent.getInstance().getOnResourceRefreshListener().onCloudRefresh();
                        }
                    }

                    // Every advert for channel 3 is written to the same cache entry, so when
                    // several match, the last one in the list is the one kept.
                    HabitCache.setIOT4G(customInfo.getIOT4G());
                    List<AdvInfo> list = customInfo.getApp_adv();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getChannel() == 3) {
                                AdvInfo advertisementInfo = list.get(i);
                                advertisementInfo.getAdSwitch();
                                String advertContent = JAGson.getInstance().toJson(advertisementInfo);

                                HabitCache.setAdvertCache(advertContent);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Fills the ad row with new image and link URLs when they differ from the stored ones. The ad
     * row is the last row with item type 13, scanning from the end; without one, the last row is
     * used. The check and the row update run on the callback thread, and only the redraw is
     * posted.
     */
    private void handleUpdateAdUI(LoginUserInfo loginUserInfo) {
        List<DeviceInfo> dataList = mDeviceAdapter.getData();
        if (dataList != null && !dataList.isEmpty()) {
            boolean isContainsAd = false;
            DeviceInfo adItem;
            int adIndex = 0;
            for (int i = dataList.size() - 1; i >= 0; i--) {
                adItem = dataList.get(i);
                if (adItem != null && adItem.getItemType() == 13) {
                    isContainsAd = true;
                    adIndex = i;
                    break;
                }
            }
            if (!isContainsAd) {
                adIndex = dataList.size() - 1;
            }
            String newAdLoadImageUrl = null;
            String newAdSkipImageUrl = null;
            // Only the first entry of the reply list is used. With no entries both new URLs stay
            // null, and then nothing changes.
            if (loginUserInfo != null && loginUserInfo.getList() != null && loginUserInfo.getList().size() > 0) {
                newAdLoadImageUrl = loginUserInfo.getList().get(0).getImg_loadurl();
                newAdSkipImageUrl = loginUserInfo.getList().get(0).getImg_skipurl();
            }
            String oldAdLoadImageUrl = APIDataHelper.adLoadImageUrl;
            String oldAdSkipImageUrl = APIDataHelper.adSkipImageUrl;
            boolean isUpdate = false;
            // An update happens only if the new load URL is non-empty and one of these holds: it
            // differs from the stored one; the skip URL appeared or disappeared; or both skip URLs
            // exist and differ. For example, stored ("a", "") against new ("a", "b") matches the
            // second rule.
            if (!TextUtils.isEmpty(newAdLoadImageUrl) && !newAdLoadImageUrl.equals(oldAdLoadImageUrl)) {
                isUpdate = true;
            } else if (!TextUtils.isEmpty(newAdLoadImageUrl)
                    && ((TextUtils.isEmpty(newAdSkipImageUrl) && !TextUtils.isEmpty(oldAdSkipImageUrl))
                    || (!TextUtils.isEmpty(newAdSkipImageUrl) && TextUtils.isEmpty(oldAdSkipImageUrl)))) {
                isUpdate = true;
            } else if (!TextUtils.isEmpty(newAdLoadImageUrl) && !TextUtils.isEmpty(newAdSkipImageUrl) && !TextUtils.isEmpty(oldAdSkipImageUrl) && !newAdSkipImageUrl.equals(oldAdSkipImageUrl)) {
                isUpdate = true;
            }
            if (!isUpdate) {
                Log.d("onDataResult", "return-->");
                return;
            }
            // The new URLs are stored first so the next comparison uses them.
            APIDataHelper.setAdContent(newAdLoadImageUrl, newAdSkipImageUrl);
            adItem = dataList.get(adIndex);
            adItem.setAdImageUrl(newAdLoadImageUrl);
            adItem.setAdSkipUrl(newAdSkipImageUrl);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("onDataResult", "notifyDataSetChanged-->");
                    mDeviceAdapter.notifyDataSetChanged();
                }
            });

        } else {
            Log.d("onDataResult", "data size <= 0");
        }
    }

    /**
     * Applies a fetched list. Under mLock each device that is not a LAN device and not
     * isFromTutkSystem is looked at: NVRs and gateways get cached versions or are queued for
     * getNvrVersion, firmware candidates go into mUpdateFwMaps, and mData is replaced. The view
     * work is then posted: set rows, handle the first-load promo and motion lists, connect
     * devices, show the guide, reapply the search filter and refresh the ad.
     */
    private void updateUI(List<DeviceInfo> datas) {
        isRequestData = false;
        mHandler.sendEmptyMessage(WHAT_HIDE_SWI);
        List<DeviceNvrUpdateInfo> updateCaches = new ArrayList<>();
        List<String> deviceIds = new ArrayList<>();
        NvrUpdateHelper nvrUpdateHelper = mNvrUpdateHelper;
        synchronized (mLock) {
            for (DeviceInfo info : datas) {
                if (!TextUtils.isEmpty(info.getPort()) || info.isFromTutkSystem()) {
                    continue;
                }
                long shareId;
                try {
                    // A share id that does not parse, including null, counts as 0, which the
                    // checks below treat as the user's own device.
                    shareId = Long.parseLong(info.getShareID());
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    shareId = 0;
                }
                if (info.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR || info.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway) {
                    boolean flag = false;
                    if (nvrVersionInfos != null && !nvrVersionInfos.isEmpty()) {
                        for (NvrVersionInfo nvrVersionInfo : nvrVersionInfos) {
                            if (info.getDeviceEseeId() != null && info.getDeviceEseeId().equals(nvrVersionInfo.getEseeid())) {
                                compareNvrVersion(info, nvrVersionInfo);
                                flag = true;
                                break;
                            }
                        }
                    }
                    //这里为false，说明没有版本号信息的nvr，那么这个nvr后续则要去请求其版本号
                    if (!flag) {
                        // No stored version for this NVR or gateway, so its id is sent to
                        // getNvrVersion after the loop.
                        deviceIds.add(info.getDeviceEseeId());
                    }
                }

                // Firmware candidates must have firmware checks on, an eseeId, no pre-connect,
                // status 1, and either not be an NVR or be an NVR with a serial starting "JAT".
                // The map must also exist.
                if (HabitCache.shouldCheckFWVersion() &&
                        (!TextUtils.isEmpty(info.getDeviceEseeId()) &&
                                !info.isNeedPreConnect() && info.getStatus() == 1) &&
                        (info.getBaseDeviceType() != DeviceInfo.BaseDeviceType.NVR ||
                                (!TextUtils.isEmpty(info.getSerialID()) && info.getSerialID().startsWith("JAT"))) &&
                        mUpdateFwMaps != null) {
                    //不再提醒固件升级的设备不加入检测
                    List<String> unUpdateFw = JAGson.getInstance().fromJson(HabitCache.getNoRemindFWUpgrade(), new TypeToken<List<String>>() {
                    }.getType());
                    if (!unUpdateFw.contains(info.getDeviceConnectKey())) {
                        // The key goes in with a null value. addDeviceFW later fills it from the
                        // device's remote info, and checkCondition2CheckFW waits until no value is
                        // null.
                        if (shareId == 0) {
                            //本人的设备也添加进去检测
                            mUpdateFwMaps.put(info.getDeviceEseeId(), null);
                        } else if (0 != info.getShareState()) {
                            DeviceSharePermissionManager manager = new DeviceSharePermissionManager();
                            manager.setPermission(info.getShareState());
                            if (manager.isAllow(DeviceSharePermissionManager.SHARE_SETTING)) {
                                mUpdateFwMaps.put(info.getDeviceEseeId(), null);
                            }
                        }
                    }
                }

                // Own NVRs (share id 0) with an eseeId are listed with status -1 while the NVR
                // helper wants a check.
                if (mNvrUpdateHelper != null && mNvrUpdateHelper.isShouldCheck() && !TextUtils.isEmpty(info.getDeviceEseeId()) &&
                        info.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR && shareId == 0) {

                    DeviceNvrUpdateInfo nvrUpdateInfo = new DeviceNvrUpdateInfo();
                    nvrUpdateInfo.setDeviceId(info.getDeviceEseeId());
                    nvrUpdateInfo.setStatus(-1);
                    nvrUpdateInfo.setDeviceName(info.getDeviceName());
                    updateCaches.add(nvrUpdateInfo);
                }
            }
            // The reference is swapped while holding mLock, so a worker holding the lock sees
            // either the whole old list or the whole new one.
            mData = datas;
            if (!deviceIds.isEmpty()) {
                getNvrVersion(deviceIds);
            }
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mData != null && mData.size() > 0) {
                    // isSettingTop is set by the pin menu item, so after pinning the list scrolls
                    // to the top once.
                    if (isSettingTop) {
                        isSettingTop = false;
                        mDeviceRecycler.getLayoutManager().scrollToPosition(0);
                    }

                    boolean isNewDeviceTile = mData.get(0).getItemType() == 13 ||
                            mData.get(0).getItemType() == 5;
                    enableShowNewDevice(isNewDeviceTile);
                    mDeviceAdapter.setData(mData);

                    // First-load scan. Devices that have a connect key, no pre-connect, cameras
                    // and a cloud feature get queued. For the promo list, the cameras with a
                    // non-zero cloud id are counted, and the key is added when the count is 0 or
                    // below channelCount - 1. For 4 channels: 2 with cloud gives 2 < 3, added; 3
                    // gives 3 < 3, not added.
                    if (isFirst) {
                        mPerDeviceInfoList.clear();
                        mMotionNotOnDeviceList.clear();
                        for (DeviceInfo datum : mData) {
                            if (!TextUtils.isEmpty(datum.getDeviceConnectKey()) && !datum.isNeedPreConnect() &&
                                    datum.getCameraList() != null && !datum.getCameraList().isEmpty() &&
                                    (datum.isEnableCloudRecord() || datum.isEnableCloudCard())) {//并且有云才检测
                                if (!HabitCache.getNotRemindPromo()) {
                                    int size = 0;
                                    //检测是否都开了云
                                    for (CameraInfo cameraInfo : datum.getCameraList()) {
                                        if (cameraInfo.getCloudId() != 0) {
                                            size++;
                                        }
                                    }
                                    if (size == 0 || size < datum.getChannelCount() - 1) {
                                        mPerDeviceInfoList.add(datum.getDeviceConnectKey());
                                    }
                                }
                                //提取出至少有一个通道没开启动测的设备

                                mMotionNotOnDeviceList.add(datum.getDeviceConnectKey());
                            }
                        }
                        isFirst = false;
                    }
                    // Connections start only after the adapter has the new rows, so status
                    // broadcasts find them.
                    startDeviceConnect();
                    // The guide shows for a single row, or for two rows where the first has item
                    // type 13.
                    if (mData.size() == 1) {
                        if (mGuideListener != null) {
                            mGuideListener.showGuide();
                        }
                    } else if (mData.size() == 2 && mData.get(0).getItemType() == 13) {
                        if (mGuideListener != null) {
                            mGuideListener.showGuide();
                        }
                    }
                } else {
                    // An empty result clears the adapter and hides the list; the next
                    // WHAT_SHOW_SWI makes it visible again.
                    mDeviceAdapter.setData(mData);
                    mDeviceRecycler.setVisibility(View.GONE);
                }

                // setData above put the full list back, so a non-empty search is applied again to
                // keep the filtered view.
                String text = searchDevicesEt.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    List<DeviceInfo> infos = findRelativeDevices(text);
                    handleRelativeDevicesResult(infos, text);
                }
                updateAdUI();
            }
        });
    }

    /**
     * 获取设备列表并连接设备
     */
    private void getDataAndOpenRecord(final String connectKey) {
        // Refreshes after a device was added or updated. With no key it scrolls to the top and
        // reconnects everything. With a key it prepares the version and promo state for matching
        // rows, and on the pool auto-binds that device's cloud channels and checks the cloud
        // status of the channels that have none.
        if (TextUtils.isEmpty(connectKey)) {
            mDeviceRecycler.scrollToPosition(0);
        }

        mHandler.sendEmptyMessage(WHAT_SHOW_SWI);

        mHandler.sendEmptyMessage(WHAT_HIDE_LOADING);
        isRequestData = true;
        synchronized (mLock) {
            // cloudChannel is also read by the pool task below under the same lock.
            cloudChannel.clear();
        }
        cloudOpenSuccesssNums = 0;
        APIDataHelper.getDeviceList(mContext, mData, currentItemType, new APIDataHelper.OnDataResultListener<String, List<DeviceInfo>>() {
            @Override
            public void onDataResult(String from, List<DeviceInfo> data) {
                mHandler.sendEmptyMessage(WHAT_HIDE_SWI);

                isRequestData = false;
                synchronized (mLock) {
                    mData = data;
                }
                //先更新界面
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty returned list never turns on the new-device display.
                        boolean isNewDeviceTile = !mData.isEmpty() && (mData.get(0).getItemType() == 13 ||
                                mData.get(0).getItemType() == 5);
                        enableShowNewDevice(isNewDeviceTile);
                        mDeviceAdapter.setData(mData);

                        if (TextUtils.isEmpty(connectKey)) {
                            startDeviceConnect();
                        } else {
                            for (DeviceInfo info : mData) {
                                if (!TextUtils.isEmpty(info.getDeviceConnectKey())) {
                                    if (info.getDeviceConnectKey().contains(connectKey)) {
                                        if (info.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR ||
                                                info.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway) {
                                            boolean flag = false;
                                            if (nvrVersionInfos != null && !nvrVersionInfos.isEmpty()) {
                                                for (NvrVersionInfo nvrVersionInfo : nvrVersionInfos) {
                                                    if (info.getDeviceEseeId() != null && info.getDeviceEseeId().equals(nvrVersionInfo.getEseeid())) {
                                                        compareNvrVersion(info, nvrVersionInfo);
                                                        flag = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            //这里为false，说明没有版本号信息的nvr，那么这个nvr后续则要去请求其版本号
                                            if (!flag) {
                                                // A device without a stored version gets its own
                                                // single-id version request.
                                                getNvrVersion(Arrays.asList(info.getDeviceEseeId()));
                                            }
                                        }
                                        //保存需要获取空闲套餐的设备deviceId
                                        if (info.isEnableCloudRecord() || info.isEnableCloudCard()) {
                                            if (!HabitCache.getNotRemindPromo()) {
                                                if (info.getCameraList() != null) {
                                                    int size = 0;
                                                    for (CameraInfo cameraInfo : info.getCameraList()) {
                                                        //检测是否都开了云
                                                        if (cameraInfo.getCloudId() != 0) {
                                                            size++;
                                                        }
                                                    }
                                                    //还有空闲云通道即添加
                                                    if (size == 0 || size < info.getChannelCount() - 1) {
                                                        mPerDeviceInfoList.add(info.getDeviceConnectKey());
                                                    }
                                                }

                                            }
                                            //提取出至少有一个通道没开启动测的设备
                                            mMotionNotOnDeviceList.add(info.getDeviceConnectKey());
                                        } else {
                                            // A device with neither cloud record nor cloud card
                                            // just reconnects, without the promo or motion setup.
                                            startDeviceConnect();
                                        }
                                    }
                                }
                            }
                        }
                        updateAdUI();
                    }
                });

                // The auto-bind work runs on the pool because it holds mLock while walking all
                // rows.
                if (!mCachedThreadPool.isShutdown()) {
                    //自动绑定云通道
                    mCachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(connectKey)) {
                                synchronized (mLock) {
                                    for (DeviceInfo info : mData) {
                                        if (!TextUtils.isEmpty(info.getDeviceConnectKey()) && info.isEnableCloudRecord() && info.getDeviceConnectKey().equals(connectKey)) {
                                            for (int i = 0; i < info.getCameraList().size(); i++) {
                                                Log.d("DeviceListFragment", "auto bind cloud id--->" + info.getCameraList().get(i).getCloudId() + " i-->" + i);
                                                // Channels with a cloud id above 0 and an end time
                                                // above 0 are bound automatically. The index i goes
                                                // in, not the camera's channel number.
                                                if (info.getCameraList().get(i).getCloudId() > 0 &&
                                                        info.getCameraList().get(i).getEndtime() > 0) {
                                                    //保存所有开启了云录像的通道
                                                    cloudChannel.add(i);
                                                }
                                            }
                                            if (cloudChannel.size() > 0) {
                                                // The index list is serialised as a JSON array, for
                                                // example [0,2], which autoBindDevice sends as the
                                                // channel list.
                                                String cloud = JAGson.getInstance().toJson(cloudChannel);
                                                autoBindDevice(info, cloud);
                                            }
                                            //看是否还有没开云的通道，有则查看云状态

                                            if (cloudChannel.size() < info.getChannelCount()) {
                                                getNewDeviceCloudStatus(info);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
                }

                // Push-node registration runs on every refresh; updatePushNode skips ids already
                // cached.
                updatePushNode(data);
            }
        });
    }


    /**
     * 获取设备空余套餐
     *
     * @param device
     */
    private void getFreeGoods(DeviceInfo device) {
        // Fetches the user's free packages and checks which fit the device. The device's free
        // cameras are those with cloud id 0. A multi-channel package fits when the free cameras
        // number at least its channel count; a one-channel package fits only a one-channel device
        // and stops the loop. Each fitting package goes on to checkAndHandleCloudStatusForPromo.
        OpenAPIManager.getInstance().getCloudController().getFreeGoods(GoodsListInfo.class,
                new JAResultListener<Integer, GoodsListInfo>() {
                    @Override
                    public void onResultBack(Integer integer, GoodsListInfo goodsListInfo, IOException e) {
                        if (integer == 1) {
                            //请求成功
                            if (goodsListInfo == null) {
                                // A success without a body returns without the follow-up refresh.
                                return;
                            }
                            List<GoodsInfo> goodsInfoList = goodsListInfo.getList();
                            //触发未开启云的套餐
                            if (goodsInfoList == null || goodsInfoList.isEmpty()) {
                                //没有可用的套餐，不请求弹窗
                                return;
                            }
                            int cloudSize = 0;
                            //统计出未开启云的摄像机
                            for (CameraInfo cameraInfo : device.getCameraList()) {
                                if (cameraInfo.getCloudId() == 0) {
                                    cloudSize++;
                                }
                            }
                            for (GoodsInfo goodsInfo : goodsInfoList) {
                                //需要看通道数和对应的可用套餐，和是否设备可用
                                if (goodsInfo.getGoods_count() <= 0) {
                                    // A package with no units left is skipped.
                                    continue;
                                }
                                if (goodsInfo.getChannel_count() != 1) {
                                    // For example, 4 channels with 1 already on cloud gives
                                    // cloudSize 3: a 2-channel package fits, a 4-channel package
                                    // does not.
                                    if (cloudSize >= goodsInfo.getChannel_count()) {
                                        checkAndHandleCloudStatusForPromo(goodsInfo, device);
                                    }
                                } else {
                                    //如果只有一个通道的套餐，只有单通道的设备可用
                                    if (device.getChannelCount() == 1) {
                                        checkAndHandleCloudStatusForPromo(goodsInfo, device);
                                        break;
                                    }

                                }
                            }
                        } else {
                            //没有设备需要获取空闲套餐时进行后续操作
                            if (mPerDeviceInfoList.isEmpty() && getPromo) {
                                // On a failed request the refresh runs only when no other device
                                // is still being checked and a promotion was joined earlier.
                                getData();
                            }
                        }
                    }
                });
    }

    /**
     * 验证设备的空余套餐类型是否是可开启的套餐
     *
     * @param goodsInfo
     * @param device
     */
    private void checkAndHandleCloudStatusForPromo(GoodsInfo goodsInfo, DeviceInfo device) {
        //检测设备是否开启了云录像
        boolean isOpenCloudRecord = false;
        // The device must have cloud record and the package kind must be 1 or 2. It then reads the
        // device's global info to learn its type and checks that against the package's type list
        // before asking for the channel status.
        if (device.isEnableCloudRecord()) {
            if (goodsInfo.getType_kind() == 1 || goodsInfo.getType_kind() == 2) {
                isOpenCloudRecord = true;
            }
        }
        if (isOpenCloudRecord) {
            OpenAPIManager.getInstance().getDeviceController().readGlobalDeviceInfo(device.getDeviceConnectKey(), BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                @Override
                public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                    String deviceType = null;
                    if (integer == 1) {
                        try {
                            GlobalDeviceInfo globaldeviceInfo = JAGson.getInstance()
                                    .fromJson(baseInfo.toString(), GlobalDeviceInfo.class);
                            // An empty device type is turned into null, and a parse failure also
                            // leaves it null.
                            deviceType = globaldeviceInfo.getDevicetype();
                            if (TextUtils.isEmpty(deviceType)) {
                                deviceType = null;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // A package with no type list fits every device type.
                    if (goodsInfo.getSpe_type_name() == null || goodsInfo.getSpe_type_name().isEmpty()) {
                        //判断为所有设备可用的云，则你继续请求是否有可用时长
                        getCloudStatusForPromo(device, deviceType, 0, goodsInfo);
                        return;
                    }
                    if (goodsInfo.getSpe_type_name().contains(deviceType)) {
                        getCloudStatusForPromo(device, deviceType, 0, goodsInfo);
                    } else {
                        //进行后续操作
                        if (mPerDeviceInfoList.size() == 0 && getPromo) {
                            getData();
                        }
                    }
                }
            });
        } else {
            //进行后续操作
            if (mPerDeviceInfoList.isEmpty() && getPromo) {
                getData();
            }
        }
    }

    /**
     * 获取设备的空闲套餐时长
     *
     * @param info
     * @param index
     */
    private void getCloudStatusForPromo(DeviceInfo info, String deviceType, int index, GoodsInfo goodsInfo) {
        // Goes on to the trial check only when no channel reports status 0. A channel with status
        // 0 already has cloud, so the offer is dropped. Every exit that does not go on ends with
        // the usual refresh test.
        APIDataHelper.getCloudStatus(mUserCache.getAccessToken(), info,
                new APIDataHelper.OnDataResultListener<Integer, ChannelStatusInfoList>() {
                    @Override
                    public void onDataResult(Integer from, ChannelStatusInfoList statusList) {
                        if (from == 1 && statusList.getList() != null) {
                            boolean cloudStatus = true;
                            for (int i = 0; i < statusList.getList().size(); i++) {
                                //有设备通道开启了云了
                                if (statusList.getList().get(i).getStatus() == 0) {
                                    cloudStatus = false;
                                    break;
                                }
                            }

                            //需要判断当前设备的通道是否都开了云
                            // （单通道套餐不需要，因为对单通道设备可用，多通道套餐需要进行判断）
                            //触发弹窗
                            if (cloudStatus) {
                                //只存在有未开启云的通道
                                getCloudTrialStatus(info, deviceType, index, goodsInfo);
                            } else {
                                //进行后续操作
                                if (mPerDeviceInfoList.size() == 0 && getPromo) {
                                    getData();
                                }
                            }
                        } else {
                            //进行后续操作
                            if (mPerDeviceInfoList.size() == 0 && getPromo) {
                                getData();
                            }
                        }
                    }
                });
    }

    /**
     * 请求用户是否有试用权限
     */
    private void getCloudTrialStatus(DeviceInfo info, String deviceType, int index, GoodsInfo goodsInfo) {
        // The eseeId is sent inside brackets as a one-item list, for example "[123]". Only the
        // first trial entry is read.
        String json = "[" + info.getDeviceEseeId() + "]";
        BaseCloudController baseCloudController = OpenAPIManager.getInstance().getCloudController();
        JAResultListener<Integer, CloudTrialStatusInfo> jaResultListener = new JAResultListener<Integer, CloudTrialStatusInfo>() {
            @Override
            public void onResultBack(Integer integer, CloudTrialStatusInfo cloudTrialStatusInfo, IOException e) {
                if (integer == 1) {
                    List<CloudTrialStatusInfo.TrialList> trialLists = cloudTrialStatusInfo.getList();
                    if (trialLists == null || trialLists.isEmpty()) {
                        //进行后续操作
                        if (mPerDeviceInfoList.size() == 0 && getPromo) {
                            getData();
                        }
                        return;
                    }
                    CloudTrialStatusInfo.TrialList trialInfo = trialLists.get(0);
                    //用户可以试用弹窗
                    if (trialInfo.getEseeid().equals(info.getDeviceEseeId())
                            && trialInfo.getTrial_status() == 0) {
                        //需要判断是否为单通道设备或是单通道套餐，从而确定是否进行分发。
                        if (info.getChannelCount() > 1 || trialInfo.isIs_single()) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!HabitCache.getNotRemindPromo()) {
                                        //在界面可见弹出推荐套餐，不可见加入到缓存中
                                        if (isVisible) {
                                            showPromotionDialog(info, deviceType, index, goodsInfo);
                                        } else {
                                            mShowPromoDeviceList.add(new DevFreeGoodMapInfo(info, goodsInfo, deviceType));
                                        }
                                    }
                                }
                            });
                        } else {
                            //进行后续操作
                            if (mPerDeviceInfoList.size() == 0 && getPromo) {
                                getData();
                            }
                        }
                    } else {
                        //进行后续操作
                        if (mPerDeviceInfoList.size() == 0 && getPromo) {
                            getData();
                        }
                    }
                } else {
                    //进行后续操作
                    if (mPerDeviceInfoList.size() == 0 && getPromo) {
                        getData();
                    }
                }
            }
        };
        baseCloudController.getCloudTrialStatus(mUserCache.getAccessToken(), json, CloudTrialStatusInfo.class, jaResultListener);
    }

    /**
     * Joins the package on the device's free channels, taking the first channels whose cloud id is
     * 0, up to the package's channel count. For example, cloud ids [5,0,0,7,0] with a 2-channel
     * package give [1,2]. On success the same channels are bound and motion upload is turned on
     * with the package's video type.
     */
    private void addServiceByPromo(GoodsInfo goodsInfo, int channelCount, DeviceInfo info, String promotionCode) {
        JSONArray jsonArray = new JSONArray();
        int count = 0;
        List<CameraInfo> cameraInfoList = info.getCameraList();
        for (int i = 0; i < cameraInfoList.size(); i++) {
            if (cameraInfoList.get(i).getCloudId() == 0) {
                jsonArray.put(i);
                count++;
                if (count == goodsInfo.getChannel_count()) {
                    break;
                }
            }
        }

        String channel = jsonArray.toString();

        // The loading dialog covers the join request and is closed first in its callback.
        mHandler.sendEmptyMessage(WHAT_SHOW_LOADING);
        OpenAPIManager.getInstance().getCloudController().addServiceByPromo(mUserCache.getAccessToken(), info.getDeviceEseeId(), goodsInfo.getGoods_id(),
                channel, promotionCode, PromoResultInfo.class, new JAResultListener<Integer, PromoResultInfo>() {
                    @Override
                    public void onResultBack(Integer code, PromoResultInfo deviceInfo, IOException e) {
                        mHandler.sendEmptyMessage(WHAT_HIDE_LOADING);
                        if (code == 1) {

                            // A join counts as successful only if the reply has a non-empty cloud
                            // list; an empty list is treated as a failure.
                            List<CloudInfo> cloudInfoList = deviceInfo.getCloud_list();
                            if (cloudInfoList != null && !cloudInfoList.isEmpty()) {
                                getPromo = true;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertToast alertToast = new AlertToast(mContext);
                                        alertToast.setImageResource(R.mipmap.icon_add_succeed_white);
                                        alertToast.setImageText(getSourceString(SrcStringManager.SRC_cloud_package_promotion_join_success));
                                        alertToast.show();
                                    }
                                });
                                APIDataHelper.requestDeviceBind(mUserCache.getAccessToken(), info, channel, new APIDataHelper.OnDataResultListener<Integer, CloudResultInfoList>() {
                                    @Override
                                    public void onDataResult(Integer integer, CloudResultInfoList cloudResultInfoList) {

                                        if (integer == 1) {
                                            int[] send_count = {0};
                                            int[] stamp = {goodsInfo.getType_video()};
                                            // Motion upload is turned on only if the bind worked.
                                            // The refresh below runs either way once no other
                                            // device is waiting.
                                            APIDataHelper.setDeviceUploadMotion(info, true, send_count, stamp);
                                        }

                                        if (mPerDeviceInfoList.size() == 0) {
                                            getData();
                                        }
                                    }
                                });
                                // Returning here skips the failure toast and refresh below.
                                return;
                            }
                        }

                        if (mPerDeviceInfoList.size() == 0 && getPromo) {
                            getData();
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                AlertToast alertToast = new AlertToast(mContext);
                                alertToast.setImageResource(R.mipmap.icon_device_signal_delete);
                                alertToast.setImageText(getSourceString(SrcStringManager.SRC_cloud_package_promotion_join_fail));
                                alertToast.show();
                            }
                        });
                    }
                });
    }

    /**
     * Shows the package offer. The second argument comes from callers as the device type string
     * and is forwarded to addServiceByPromo as its promotion code. Both buttons save the "don't
     * remind" choice, but only while it is not already saved. Cancel refreshes if nothing else is
     * pending; confirm joins the package.
     */
    private void showPromotionDialog(DeviceInfo info, String promotionCode, int eventCount, GoodsInfo goodsInfo) {
        // A destroyed or detached activity cannot host a dialog, so the offer is dropped.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        final AlertDialogV2 mCloudPromotionDialog = new AlertDialogV2(mContext);
        if (!mCloudPromotionDialog.isShowing()) {
            mCloudPromotionDialog.show();
            mCloudPromotionDialog.setCanceledOnTouchOutside(false);
            mCloudPromotionDialog.notRemind = false;
            mCloudPromotionDialog.titleTv.setText(getSourceString(SrcStringManager.SRC_cloud_package_promotion));
            String support = String.format(getSourceString(SrcStringManager.SRC_cloud_package_promotion_condition), info.getDeviceName(), goodsInfo.getGoods_name());
            mCloudPromotionDialog.contentTv.setText(support);
            mCloudPromotionDialog.checkTv.setText(getSourceString(SrcStringManager.SRC_do_not_tip_always));
            mCloudPromotionDialog.checkIv.setImageResource(R.mipmap.icon_no_checklist);

            mCloudPromotionDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mCloudPromotionDialog.cancelBtn.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent));
            mCloudPromotionDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mCloudPromotionDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));

            mCloudPromotionDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //若habitcache没开启不再提醒就记录
                    if (!HabitCache.getNotRemindPromo()) {
                        HabitCache.setNotRemindPromo(mCloudPromotionDialog.notRemind);
                    }
                    mCloudPromotionDialog.dismiss();

                    if (mPerDeviceInfoList.size() == 0 && getPromo) {
                        getData();
                    }
                }
            });
            mCloudPromotionDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //若habitcache没开启不再提醒就记录
                    if (!HabitCache.getNotRemindPromo()) {
                        HabitCache.setNotRemindPromo(mCloudPromotionDialog.notRemind);
                    }
                    mCloudPromotionDialog.dismiss();

                    addServiceByPromo(goodsInfo, eventCount, info, promotionCode);
                }
            });
            mCloudPromotionDialog.checkLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check row toggles the dialog's own notRemind flag; the choice is saved
                    // only when a button is pressed.
                    mCloudPromotionDialog.notRemind = !mCloudPromotionDialog.notRemind;
                    if (mCloudPromotionDialog.notRemind) {
                        mCloudPromotionDialog.checkIv.setImageResource(R.mipmap.icon_checklist);
                    } else {
                        mCloudPromotionDialog.checkIv.setImageResource(R.mipmap.icon_no_checklist);
                    }
                }
            });
        }
    }

    /**
     * Decides what to do with channels that have no cloud. If any channel reports status 0, or the
     * request fails, it only reconnects. If every channel is non-zero, getServiceInfo looks for a
     * service that can be moved onto the device.
     */
    private void getNewDeviceCloudStatus(DeviceInfo info) {
        mHandler.sendEmptyMessage(WHAT_SHOW_LOADING);
        APIDataHelper.getCloudStatus(mUserCache.getAccessToken(), info, new APIDataHelper.OnDataResultListener<Integer, ChannelStatusInfoList>() {
            @Override
            public void onDataResult(final Integer code, final ChannelStatusInfoList channelStatusInfoList) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(WHAT_HIDE_LOADING);

                        if (code == 1 && channelStatusInfoList.getList() != null) {
                            boolean isSdAndCloudClose = true;
                            for (int i = 0; i < channelStatusInfoList.getList().size(); i++) {
                                if (channelStatusInfoList.getList().get(i).getStatus() == 0) {
                                    isSdAndCloudClose = false;
                                    break;
                                }
                            }

                            if (!isSdAndCloudClose) {
                                startDeviceConnect();
                            } else {
                                getServiceInfo(info);
                            }
                        }else {
                            startDeviceConnect();
                        }
                    }
                });
            }
        });
    }

    /**
     * Lists the user's cloud services and keeps those that are unbound (state 0, no eseeId), have
     * started (start time in seconds times 1000 is not after now) and match the device's feature:
     * kind 1 for cloud record, 2 for cloud card. Multi-channel devices accept only services with
     * cloud_video 0. A usable service shows rebind dialog 9; otherwise offline devices with cloud
     * show dialog 10; otherwise it reconnects.
     */
    private void getServiceInfo(DeviceInfo info) {

        mHandler.sendEmptyMessage(WHAT_SHOW_LOADING);
        OpenAPIManager.getInstance().getCloudController().getCloudList(UserCache.getInstance().getAccessToken(), "", CloudServiceInfoList.class, new JAResultListener<Integer, CloudServiceInfoList>() {
            @Override
            public void onResultBack(Integer code, CloudServiceInfoList deviceInfo, IOException e) {
                mHandler.sendEmptyMessage(WHAT_HIDE_LOADING);

                if (code == 1) {
                    if (deviceInfo.getCount() > 0) {
                        mCloudServiceInfoList.clear();
                        for (int i = 0; i < deviceInfo.getList().size(); i++) {
                            if (deviceInfo.getList().get(i).getBind_status().getState() == 0 && deviceInfo.getList().get(i).getBind_status().getEseeid() == null
                                    && deviceInfo.getList().get(i).getCloud_starttime() * 1000L <= System.currentTimeMillis()) {
                                if ((info.isEnableCloudRecord() && deviceInfo.getList().get(i).getType_kind() == 1) || (info.isEnableCloudCard() && deviceInfo.getList().get(i).getType_kind() == 2)) {
                                    if (info.getChannelCount() == 1) {
                                        mCloudServiceInfoList.add(deviceInfo.getList().get(i));
                                    } else {
                                        if (deviceInfo.getList().get(i).getCloud_video() == 0) {
                                            mCloudServiceInfoList.add(deviceInfo.getList().get(i));
                                        }
                                    }
                                }
                            }
                        }

                        mOfflineDeviceInfoList.clear();
                        // Offline devices holding any cloud id are collected, so the
                        // offline-rebind screen can move their service.
                        for (DeviceInfo deviceInfo1 : mData) {
                            if (!TextUtils.isEmpty(deviceInfo1.getDeviceConnectKey()) && deviceInfo1.getConnectDescription().equals(getSourceString(SrcStringManager.SRC_myDevice_offline))) {
                                if (deviceInfo1.getCameraList() != null) {
                                    for (int j = 0; j < deviceInfo1.getCameraList().size(); j++) {
                                        if (deviceInfo1.getCameraList().get(j).getCloudId() > 0) {
                                            mOfflineDeviceInfoList.add(deviceInfo1);
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        Log.d("DeviceListFragment", "rebind unbind cloud service size: " + mCloudServiceInfoList.size() + " offline cloud service size: " + mOfflineDeviceInfoList.size());
                        if (mCloudServiceInfoList.size() > 0) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showCloudAlertDialog(info, 0, 9);
                                }
                            });
                        } else if (mOfflineDeviceInfoList.size() > 0) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showCloudAlertDialog(info, 0, 10);
                                }
                            });
                        } else {
                            startDeviceConnect();
                        }
                    } else {
                        startDeviceConnect();
                    }
                } else {
                    startDeviceConnect();
                }

            }
        });
    }

    /**
     * 开始连接设备，并获取设备的连接状态与报警消息数量
     */
    private void startDeviceConnect() {

        // Runs on the pool under mLock. For each real row it may start connections, sort ids into
        // local or alarm-message lists, and note rows that need a server status check. The three
        // batch requests are then sent.
        if (mCachedThreadPool.isShutdown()) {
            return;
        }
        mCachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (mData != null) {
                    synchronized (mLock) {
                        List<String> needUpdate = new ArrayList<>();
                        List<String> local = new ArrayList<>();
                        List<String> remote = new ArrayList<>();

                        for (DeviceInfo deviceInfo : mData) {
                            Log.d("DeviceListFragment", "startDeviceConnect: -------->" + deviceInfo.getBaseDeviceType());
                            // Rows of item type 5 or 13 are not devices and are skipped.
                            if (deviceInfo.getItemType() == 5 ||
                                    deviceInfo.getItemType() == 13) {
                                continue;
                            }

                            // Reading the remote device info is used as a probe: if any step in
                            // that chain throws, the info is asked for again.
                            if (deviceInfo.isFromAddConnect() && deviceInfo.getConnectParameter() == 6) {
                                try {
                                    if (deviceInfo.getBaseDeviceType() != DeviceInfo.BaseDeviceType.NVR) {
                                        deviceInfo.getRemoteInfo().getIPCam().getDeviceInfo();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    getDeviceRemoteInfo(deviceInfo);
                                }
                            }

                            //新添加的NVR或网关，连接通道1到3
                            boolean isBackup = deviceInfo.isFromAddConnect();
                            // A newly added NVR or gateway also gets connections on slots 1 to 3,
                            // and the flag is cleared so this happens once.
                            if (isBackup && (deviceInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR || deviceInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway)) {
                                for (int i = 1; i < 4; i++) {
                                    JAConnector.connectDevice(deviceInfo.getDeviceConnectKey(), deviceInfo.getDeviceConnectKey(),
                                            deviceInfo.getVerify(), i, i);
                                }
                                deviceInfo.setFromAddConnect(false);
                            }

                            if (OpenAPIManager.getInstance().isLocalMode()) {
                                // In local mode only eseeIds shorter than 20 characters with no
                                // port are status-checked; otherwise devices that support alarm
                                // messages get unread counts.
                                if (!TextUtils.isEmpty(deviceInfo.getDeviceEseeId()) && deviceInfo.getDeviceEseeId().length() < 20 && TextUtils.isEmpty(deviceInfo.getPort())) {
                                    local.add(deviceInfo.getDeviceEseeId());
                                }
                            } else {
                                if (deviceInfo.isSupportAlarmMessage()) {
                                    remote.add(deviceInfo.getDeviceEseeId());
                                }
                            }

                            if (deviceInfo.isFromTutkSystem() && TutkOpenAPpi.isSupportTutkPush) {
                                APIDataHelper.mappingDevice(deviceInfo.getDeviceEseeId(), new APIDataHelper.OnDataResultListener<Integer, String>() {
                                    @Override
                                    public void onDataResult(Integer integer, String deviceInfo) {

                                    }
                                });
                            }

                            // Rows with connect parameter 6 (state 6 is logged as connected) are
                            // left alone apart from a remote-info refresh. Rows at 0 that need no
                            // pre-connect are also skipped.
                            if (deviceInfo.getConnectParameter() == 6 || (deviceInfo.getConnectParameter() == 0 && !deviceInfo.isNeedPreConnect())) {
                                if (deviceInfo.getConnectParameter() == 6) {
                                    getDeviceRemoteInfo(deviceInfo);
                                }
                                continue;
                            }

                            // Pre-connect devices are not connected here; their status comes from
                            // updateDeviceStateMaxConnect.
                            if (deviceInfo.isNeedPreConnect()) {
                                needUpdate.add(deviceInfo.getDeviceConnectKey());
                                continue;
                            }

                            // Tears down the old connection only for rows marked offline or wrong
                            // password, then connects again.
                            disconnectDevice(deviceInfo);
                            Log.d("DeviceListFragment", "startDeviceConnect: ------>当前设备类型：" + deviceInfo.getBaseDeviceType() + "  当前连接的标识：" + deviceInfo.getDeviceConnectKey() +
                                    "\t设备名：" + deviceInfo.getDeviceName());
                            // Any device with more than one channel gets slots 0 to 3 whatever its
                            // count; for example, 16 channels still make four calls.
                            if (deviceInfo.getChannelCount() > 1) {
                                for (int i = 0; i < 4; i++) {
                                    JAConnector.connectDevice(deviceInfo.getDeviceConnectKey(), deviceInfo.getDeviceConnectKey(),
                                            deviceInfo.getVerify(), i, i);
                                }
                            } else {
                                JAConnector.connectDevice(deviceInfo.getDeviceConnectKey(), deviceInfo.getDeviceConnectKey(),
                                        deviceInfo.getVerify(), 0, 0);
                            }
                        }

                        if (needUpdate.size() > 0) {
                            Log.d("DeviceListFragment", "startDeviceConnect: ------>开始设备获取状态");
                            APIDataHelper.updateDeviceStateMaxConnect(needUpdate, new APIDataHelper.OnDataResultListener<Integer, List<com.dalvafen.http.pojo.device.DeviceInfo>>() {
                                @Override
                                public void onDataResult(Integer integer, List<com.dalvafen.http.pojo.device.DeviceInfo> deviceInfoList) {
                                    for (com.dalvafen.http.pojo.device.DeviceInfo device : deviceInfoList) {
                                        handleDeviceMaxConnect(device.getEseeid(), device.getStatus());
                                    }
                                }
                            });
                        }

                        if (remote.size() > 0) {
                            Log.d("DeviceListFragment", "startDeviceConnect: ------>获取报警消息");
                            Calendar mCalendar = GregorianCalendar.getInstance();
                            Date mDate = mCalendar.getTime();
                            // The date text is the local day, a space and the whole-hour zone
                            // offset. Integer division drops part hours, so a +5:30 zone gives 5.
                            APIDataHelper.updateMessageNumber(remote, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(mDate) + " " + mCalendar.getTimeZone().getOffset(mCalendar.getTimeInMillis()) / 3600000,
                                    new APIDataHelper.OnDataResultListener<Integer, DeviceInfo>() {
                                @Override
                                public void onDataResult(Integer integer, DeviceInfo deviceInfo) {
                                    handleDeviceMessageCount(deviceInfo.getDeviceEseeId(), deviceInfo.getMessageCount());
                                }
                            });
                        }


                        if (OpenAPIManager.getInstance().isLocalMode()) {
                            APIDataHelper.getLocalDeviceStatus(local, new APIDataHelper.OnDataResultListener<Integer, List<com.dalvafen.http.pojo.device.DeviceInfo>>() {
                                @Override
                                public void onDataResult(Integer integer, List<com.dalvafen.http.pojo.device.DeviceInfo> list) {
                                }
                            });
                        }
                    }
                }
            }
        });
    }


    /**
     * 设备获取状态之后刷新数据，要进行线程加锁
     */
    private void handleDeviceMaxConnect(String eseeId, int status) {
        // Applies a server status to every row whose connect key equals the given id, without
        // stopping at the first. Status 0 marks it offline with parameter 9 and refreshes the
        // offline time; 1 marks it online with parameter 6; any other value shows "connecting"
        // with parameter 0.
        synchronized (mLock) {
            for (int i = 0; i < mData.size(); i++) {
                DeviceInfo deviceInfo = mData.get(i);
                if (!TextUtils.isEmpty(deviceInfo.getDeviceConnectKey()) && deviceInfo.getDeviceConnectKey().equals(eseeId)) {
                    String connectDescription = mContext.getResources().getString(SrcStringManager.SRC_myDevice_connection);
                    int maxParameter;
                    switch (status) {
                        case 0:
                            connectDescription = mContext.getResources().getString(SrcStringManager.SRC_myDevice_offline);
                            maxParameter = 9;
                            deviceInfo.refreshOfflineTime();
                            break;
                        case 1:
                            connectDescription = mContext.getResources().getString(SrcStringManager.SRC_myDevice_online);
                            maxParameter = 6;
                            break;
                        default:
                            maxParameter = 0;
                            break;
                    }
                    deviceInfo.setConnectDescription(connectDescription);
                    deviceInfo.setConnectParameter(maxParameter);

                    Message message = new Message();
                    message.what = WHAT_UPDATE_DATA;
                    message.arg1 = i;
                    mHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Sets the unread alarm count on the first row whose eseeId matches. A redraw is sent only
     * when the count changed.
     */
    private void handleDeviceMessageCount(String eseeId, int messageCount) {
        synchronized (mLock) {
            DeviceInfo deviceInfo;
            for (int i = 0; i < mData.size(); i++) {
                deviceInfo = mData.get(i);
                if (deviceInfo.getDeviceEseeId() != null && deviceInfo.getDeviceEseeId().equals(eseeId)) {
                    /**
                     * 对于UI上面报警消息的数量，需要进行比较
                     */
                    if (deviceInfo.getMessageCount() != messageCount){
                        deviceInfo.setMessageCount(messageCount);

                        Message message = new Message();
                        message.what = WHAT_UPDATE_DATA;
                        message.arg1 = i;
                        mHandler.sendMessage(message);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Opens live or playback for mCurrentItemClickInfo. Without write permission to storage it
     * asks for it instead. On mobile data with the warning enabled it asks first, and ticking
     * "don't remind" turns the warning off. mIsPlaying is set just before opening so repeat taps
     * are ignored.
     */
    private void handleOpenDisplayActivity(boolean isPlayback){
        if(!PermissionUtil.isHasSDCardWritePermission(mContext)){
            showSDWriteDialog();
        }else{
            final SettingSharePreferencesManager settingsSharePreferencesManager = new SettingSharePreferencesManager(mContext, "setting");
            if(NetworkUtil.isMobile(mContext)
                    && settingsSharePreferencesManager.isAlarmForMobileNetwork()){
                showCheckAlertDialog(getSourceString(SrcStringManager.SRC_myDevice_mobileNetworkAlert), view -> {
                    if(view.getId() == R.id.dialog_confirm_btn){
                        if(mCheckAlertDialog.getChecked()){ //保存设置到本地
                            settingsSharePreferencesManager.setAlarmForMobileNetwork(false);
                        }
                        mIsPlaying = true;
                        startDisplayActivity(mCurrentItemClickInfo, isPlayback, 0);
                    }
                });
            }else{
                mIsPlaying = true;
                startDisplayActivity(mCurrentItemClickInfo, isPlayback, 0);
            }
        }
    }

    /**
     * Updates the tapped row's thumbnail off the main thread, but only if the broadcast's device
     * key equals the tapped row's connect key. Gateways also update the tapped channel's
     * thumbnail. Index errors from a changed list are swallowed, and the row is redrawn either
     * way.
     */
    private void handleUpdateThumb(Bundle bundle){
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String deviceKey = bundle.getString("thumb_update_device_key");
                final String fileName = bundle.getString("thumb_update_file_name");
                final String[] fileNames = bundle.getStringArray("thumb_update_file_names");
                String connectKey = "";
                try {
                    connectKey = mData.get(mCurrentItemClickPosition).getDeviceConnectKey();
                }catch (Exception e){
                   
                }
                Log.i("DeviceListFragment", "handleUpdateThumb: ------>"+deviceKey+"-----"+connectKey+"----"+fileName);
                if(TextUtils.isEmpty(deviceKey) || TextUtils.isEmpty(connectKey) || !connectKey.equals(deviceKey)){
                    return;
                }
                try {
                    DeviceInfo info = mData.get(mCurrentItemClickPosition);
                    if(fileNames != null && fileNames.length > 0){
                        info.setThumbPaths(fileNames);
                        if(info.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway){
                            info.getGwItemInfos().get(mCurrentItemItemPosition).setThumbPath(fileNames[mCurrentItemItemPosition]);
                        }
                    }
                    mData.get(mCurrentItemClickPosition).setThumbPath(fileName);
                }catch (Exception e){
                    
                }
                Message message = new Message();
                message.what = WHAT_UPDATE_DATA;
                message.arg1 = mCurrentItemClickPosition;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Sets the entry mode and opens the matching screen. An NVR with a "JAT" serial gets setting
     * enabled and goes by Intent to the interface chosen by the preview config. A gateway first
     * sets its channel and then falls through to the single-device path, which goes through the
     * Router; only that path uses requestCode.
     */
    private void startDisplayActivity(DeviceInfo info, boolean needPlayback, int requestCode){
        if(needPlayback){
            info.setFromType(DeviceInfo.FromType.DeviceListPlayback);
        }else{
            info.setFromType(DeviceInfo.FromType.DeviceList);
        }
        Log.d("DeviceListFragment", "startDisplayActivity: ----->" + info.getBaseDeviceType());
        Bundle bundle;
        IRouter router;
        Intent intent;
        bundle = new Bundle();
        JAPreviewPlayback previewPlayback = JAODMManager.mJAODMManager.getJaPreviewPlayback();
        switch (info.getBaseDeviceType()) {
            case NVR: {
                if (info.getSerialID() != null && info.getSerialID().startsWith("JAT")) {
                    info.setEnableSetting(true);
                }
                // NVRs open in split mode 1, single devices and gateways in split mode 0.
                info.setCurrentSplitMode(1);
                bundle.putSerializable("_device_info", info);
                Class activityClass = (previewPlayback.getInterface() == 0)
                        ? NVRDisplayActivity.class : GroupDisplayActivityV2.class;
                intent = new Intent(mContext, activityClass);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case Gateway:
                info.setCurrentChannel(mCurrentItemItemPosition);
            case Single:
                info.setCurrentSplitMode(0);
                info.setEnableSetting(true);
                bundle.putSerializable("_device_info", info);
                String path = previewPlayback.getInterface() == 0
                        ? "com.bravora.modulemain.activity.display.SingleDisplayActivity"
                        : "com.bravora.modulemain.activity.display.SingleDisplayActivityV2";
                router = Router.build(path)
                        .with(bundle);
                if (requestCode != 0) {
                    router.requestCode(requestCode);
                }
                router.go(mContext);
                break;
            default:
                break;
        }
    }

    private void disconnectDevice(DeviceInfo info){
        disconnectDevice(info, true);
    }

    /**
     * Placeholder rows (types 5 and 13) are skipped. With filterPwd true only rows shown as
     * offline or wrong password are disconnected; false disconnects regardless, as after a delete.
     */
    private void disconnectDevice(DeviceInfo info, boolean filterPwd){
        if(info.getItemType() == 5 || info.getItemType() == 13){
            return;
        }
        if(filterPwd){
            if(info.getConnectDescription().equals(getSourceString(SrcStringManager.SRC_myDevice_offline))
                    || info.getConnectDescription().equals(getSourceString(SrcStringManager.SRC_devicelist_wrong_user_name_password))) {
                disconnectHelper(info);
            }
        }else{
            disconnectHelper(info);
        }
    }

    /**
     * Mirrors the connect pattern: slots 0 to 3 for multi-channel devices, slot 0 otherwise.
     */
    private void disconnectHelper(DeviceInfo info){
        Log.d("DeviceListFragment", "disconnectHelper: ------->"+info.getDeviceName()+"\t"+info.getBaseDeviceType()+"\t"+info.getDeviceConnectKey()+"\t"+info.getConnectParameter());
        if (info.getChannelCount() > 1) {
            for (int i = 0; i< 4; i++){
                JAConnector.disconnectDevice(info.getDeviceConnectKey(), i);
            }
        } else {
            JAConnector.disconnectDevice(info.getDeviceConnectKey(), 0);
        }
    }

    /**
     * Iterates over a copy of mData so it needs no lock and is not disturbed if mData is replaced
     * meanwhile.
     */
    private void disconnectDevice(boolean filterPwd){
        Log.d("DeviceListFragment", "disconnectDevice: --------->开始断开连接");
        List<DeviceInfo> dataList = new ArrayList<>();
        if(mData != null){
            dataList.addAll(mData);
        }
        for(final DeviceInfo info : dataList){
            if(info.getItemType() == 5 || info.getItemType() == 13){
                continue;
            }
            if(!info.isNeedPreConnect()){
                for (int i = 0; i < info.getChannelCount(); i++) {
                    Log.d("DeviceListFragment", "disconnectDevice: ------->当前连接Key："+info.getDeviceConnectKey() + " 当前连接下标：" + i);
                    JAConnector.disconnectDevice(info.getDeviceConnectKey(), i);
                }
            }
            if(info.isFromTutkSystem() && TutkOpenAPpi.isSupportTutkPush){
                APIDataHelper.unMappingDevices(info.getDeviceEseeId(), new APIDataHelper.OnDataResultListener<Integer, String>() {
                    @Override
                    public void onDataResult(Integer integer, String result) {

                    }
                });
            }
        }
    }

    // type selects the prompt text and what the two buttons do
    private void showCloudAlertDialog(DeviceInfo deviceInfo, int channel, int type){
        // Clearing both flags stops BindTimer, MyTimer and DeviceConnectReceiver from treating
        // later replies as part of the flow. The one dialog instance is reused, and a call while
        // it is showing is ignored, so the second prompt is dropped. Texts by type: 0 open cloud,
        // 1 buy, 2 renew, 4 opened, 5 open failed, 6 device enabled, 7 channel failed, 9 migrate
        // service, 10 offline device migration.
        isAutoBind = false;
        isBindRemote = false;
        mHandler.sendEmptyMessage(WHAT_HIDE_LOADING);
        if (null == mCloudAlertDialog) {
            mCloudAlertDialog = new AlertDialog(mContext);
        }
        if (null != mCloudAlertDialog && !mCloudAlertDialog.isShowing()) {
            mCloudAlertDialog.show();
            String content = "";
            String confirm = "";
            mCloudAlertDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            // The cancel button is made visible every time because types 4 to 7 hide it on the
            // shared dialog.
            mCloudAlertDialog.cancelBtn.setVisibility(View.VISIBLE);
            mCloudAlertDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mCloudAlertDialog.cancelBtn.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent));
            switch (type) {
                case 0: {
                    mCloudAlertDialog.setCanceledOnTouchOutside(false);
                    content = getSourceString(SrcStringManager.SRC_cloud_tips_text_10);
                    confirm = getSourceString(SrcStringManager.SRC_open);
                }
                break;

                case 1: {

                    mCloudAlertDialog.setCanceledOnTouchOutside(false);
                    content = getSourceString(SrcStringManager.SRC_cloud_tips_text_4);
                    confirm = getSourceString(SrcStringManager.SRC_confirm);
                }
                break;

                case 2: {
                    mCloudAlertDialog.setCanceledOnTouchOutside(false);
                    content = getSourceString(SrcStringManager.SRC_cloud_tips_text_3);
                    confirm = getSourceString(SrcStringManager.SRC_confirm);
                }
                break;

                case 4:
                    content = getSourceString(SrcStringManager.SRC_cloud_Open_success);
                    confirm = getSourceString(SrcStringManager.SRC_confirm);
                    mCloudAlertDialog.cancelBtn.setVisibility(View.GONE);
                    break;

                case 5: {

                    content = getSourceString(SrcStringManager.SRC_cloud_Open_failed);
                    confirm = getSourceString(SrcStringManager.SRC_confirm);
                    mCloudAlertDialog.cancelBtn.setVisibility(View.GONE);
                }
                break;

                case 6: {

                    content = String.format(getSourceString(SrcStringManager.SRC_devicelist_cloud_success_prompt), deviceInfo.getDeviceName());
                    confirm = getSourceString(SrcStringManager.SRC_confirm);
                    mCloudAlertDialog.cancelBtn.setVisibility(View.GONE);
                }
                break;

                case 7: {

                    content = String.format(getSourceString(SrcStringManager.SRC_devicelist_cloud_failed_channel_prompt), deviceInfo.getDeviceName());
                    confirm = getSourceString(SrcStringManager.SRC_confirm);
                    mCloudAlertDialog.cancelBtn.setVisibility(View.GONE);
                }
                break;

                case 9: {

                    mCloudAlertDialog.setCanceledOnTouchOutside(false);
                    content = getSourceString(SrcStringManager.SRC_cloud_migration_detail_prompt);
                    confirm = getSourceString(SrcStringManager.SRC_confirm);
                }
                break;

                case 10: {

                    mCloudAlertDialog.setCanceledOnTouchOutside(false);
                    content = getSourceString(SrcStringManager.SRC_cloud_migration_offline_device_prompt);
                    confirm = getSourceString(SrcStringManager.SRC_confirm);
                }
            }
            mCloudAlertDialog.contentTv.setText(content);
            mCloudAlertDialog.confirmBtn.setText(confirm);

            mCloudAlertDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm: 0 binds the channel; 1 and 3 open the store with tag 1; 2 opens it
                    // with tag 4; 4 and 5 go to renewal or records by expiry; 6 to 8 just close; 9
                    // and 10 open the rebind screens.
                    switch (type) {
                        case 0: {
                            mCloudAlertDialog.dismiss();
                            bindDevice(deviceInfo, channel);
                        }
                        break;
                        case 1:
                        case 3: {
                            mCloudAlertDialog.dismiss();
                            Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                                    .with("INTENT_TAG", 1)
                                    .with("INTENT_ESEEID", deviceInfo.getDeviceEseeId())
                                    .with("INTENT_TRIAL_STATUS", deviceInfo.getTrial_status())
                                    .with("INTENT_CHANNEL", deviceInfo.getCameraList().get(channel).getChannel())
                                    .with("INTENT_CHANNEL_COUNT", deviceInfo.getChannelCount())
                                    .go(mContext);
                        }
                        break;
                        case 2: {
                            mCloudAlertDialog.dismiss();
                            Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                                    .with("INTENT_TAG", 4)
                                    .with("INTENT_ESEEID", deviceInfo.getDeviceEseeId())
                                    .with("INTENT_TRIAL_STATUS", deviceInfo.getTrial_status())
                                    .with("INTENT_CHANNEL", deviceInfo.getCameraList().get(channel).getChannel())
                                    .with("INTENT_CHANNEL_COUNT", deviceInfo.getChannelCount())
                                    .go(mContext);
                        }
                        break;

                        case 6:case 7:
                        case 8:{
                            mCloudAlertDialog.dismiss();
                        }
                        break;
                        case 4:
                        case 5: {
                            mCloudAlertDialog.dismiss();
                            // With 7 days or fewer left the renewal prompt follows; otherwise the
                            // record screen opens with channel passed as given.
                            if (DateUtil.remainDay(deviceInfo.getCameraList().get(channel).getEndtime()) <= 7) {
                                showCloudAlertDialog(deviceInfo, channel, 2);
                            } else {
                                Router.build("com.bradelor.moduleperson.activity.cloud.CloudRecordActivity02")
                                        .with("INTENT_INFO", deviceInfo)
                                        .with("INTENT_ESEEID", deviceInfo.getDeviceEseeId())
                                        .with("INTENT_CHANNEL", channel)
                                        .go(mContext);
                            }
                        }
                        break;
                        case 9: {
                            mCloudAlertDialog.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("INTENT_SERVICE_INFO_LIST", (Serializable) mCloudServiceInfoList);
                            bundle.putSerializable("INTENT_INFO", deviceInfo);
                            bundle.putSerializable("INTENT_OFFLIEN_DEVICE_INFO", (Serializable) mOfflineDeviceInfoList);
                            Router.build("com.bradelor.moduleperson.activity.cloud.CloudRebindActivity")
                                    .with(bundle)
                                    .go(mContext);
                        }
                        break;
                        case 10: {
                            mCloudAlertDialog.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("INTENT_INFO", deviceInfo);
                            bundle.putSerializable("INTENT_OFFLIEN_DEVICE_INFO", (Serializable) mOfflineDeviceInfoList);
                            Router.build("com.bradelor.moduleperson.activity.cloud.CloudOfflineRebindActivity")
                                    .with(bundle)
                                    .go(mContext);
                        }
                        break;
                    }
                }
            });


            mCloudAlertDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel: 0 goes on to renewal or records by expiry; 2 opens records for the
                    // camera's channel number; 9 and 10 reconnect so the refresh still finishes.
                    // Types 4 to 7 have no cancel button.
                    switch (type) {
                        case 1:
                        case 3: {
                            mCloudAlertDialog.dismiss();
                        }
                        break;
                        case 0: {
                            mCloudAlertDialog.dismiss();
                            if (DateUtil.remainDay(deviceInfo.getCameraList().get(channel).getEndtime()) <= 7) {
                                showCloudAlertDialog(deviceInfo, channel, 2);
                            } else {
                                Router.build("com.bradelor.moduleperson.activity.cloud.CloudRecordActivity02")
                                        .with("INTENT_INFO", deviceInfo)
                                        .with("INTENT_ESEEID", deviceInfo.getDeviceEseeId())
                                        .with("INTENT_CHANNEL", channel)
                                        .go(mContext);
                            }
                        }
                        break;
                        case 2: {
                            mCloudAlertDialog.dismiss();
                            Router.build("com.bradelor.moduleperson.activity.cloud.CloudRecordActivity02")
                                    .with("INTENT_INFO", deviceInfo)
                                    .with("INTENT_ESEEID", deviceInfo.getDeviceEseeId())
                                    .with("INTENT_CHANNEL", deviceInfo.getCameraList().get(channel).getChannel())
                                    .go(mContext);
                        }
                        break;
                        case 9:
                        case 10:{
                            mCloudAlertDialog.dismiss();
                            startDeviceConnect();
                        }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Posts a one-button notice to the handler's thread. Code 0 is the single-camera motion prompt
     * with the device name. Code 1 names the channels, for example "1,3".
     */
    private void showMotionNotOnTip(final DeviceInfo info,final String message,final int code){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog alertDialog = new AlertDialog(mContext);
                if(!alertDialog.isShowing()){
                    alertDialog.show();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.cancelBtn.setVisibility(View.GONE);
                    alertDialog.confirmBtn.setText(SrcStringManager.SRC_confirm);
                    alertDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
                    String content = "";
                    switch (code){
                        case 0:
                            content = String.format(getSourceString(SrcStringManager.SRC_devicelist_cloud_motion_prompt),
                                    info.getDeviceName());
                            break;
                        case 1:
                            content = String.format(getSourceString(SrcStringManager.SRC_devicelist_cloud_detecte_prompt),
                                    info.getDeviceName(), message);
                            break;
                    }
                    alertDialog.contentTv.setText(content);
                }
            }
        });
    }

    /**
     * Before a buy, checks the cloud status of the device's channels. If any channel reports 0 the
     * device is bound elsewhere and a toast asks to unbind; if all are non-zero requestBuyCloud
     * runs. On failure the server error is shown, or a network message when there is no body.
     */
    private void getCloudStatus(final DeviceInfo deviceInfo, final int i) {
        mHandler.sendEmptyMessage(WHAT_SHOW_LOADING);
        APIDataHelper.getCloudStatus(mUserCache.getAccessToken(), deviceInfo, new APIDataHelper.OnDataResultListener<Integer, ChannelStatusInfoList>() {
            @Override
            public void onDataResult(final Integer integer, final ChannelStatusInfoList channelStatusInfoList1) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(WHAT_HIDE_LOADING);
                        if (integer == 1 && channelStatusInfoList1.getList() != null) {
                            boolean isCloudBuy = true;
                            for (int i = 0; i < channelStatusInfoList1.getList().size(); i++) {
                                if (channelStatusInfoList1.getList().get(i).getStatus() == 0) {
                                    isCloudBuy = false;
                                    break;
                                }
                            }
                            if (isCloudBuy) {
                                requestBuyCloud(deviceInfo, i);
                            } else {
                                Toast.makeText(mContext, getSourceString(SrcStringManager.SRC_device_bound_unbindAndRetry), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (channelStatusInfoList1 != null) {
                                Toast.makeText(mContext, ServerErrorCodeToString.getBackString(mContext, channelStatusInfoList1.getError()), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, getSourceString(SrcStringManager.SRC_cloud_network_anomalies), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Binds one channel (sent as "[channel]") to the user's cloud. On success it fetches that
     * camera's service by its cloud id, pushes the upload channels and video types to the device
     * and starts the 30-second BindTimer; DeviceConnectReceiver then waits for the device's reply.
     * The camera is marked cloud status 1 at once and the list refreshed.
     */
    private void bindDevice(final DeviceInfo deviceInfo, final int channel) {
        mHandler.sendEmptyMessage(WHAT_SHOW_LOADING);
        final String userIdListStr = "[" + channel + "]";
        APIDataHelper.requestDeviceBind(mUserCache.getAccessToken(), deviceInfo, userIdListStr, new APIDataHelper.OnDataResultListener<Integer, CloudResultInfoList>() {
            @Override
            public void onDataResult(final Integer integer, final CloudResultInfoList response) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (integer == 1) {
                            Log.d("DeviceListFragment", "run:  bindDevice");
                            String tempId;
                            tempId = "[" + deviceInfo.getCameraList().get(channel).getCloudId() + "]";
                            Log.d("DeviceListFragment", "cloud id string--->" + tempId);
                                    // isBindRemote is set before the service request so the
                                    // refresh in getData keeps the loading dialog open.
                                    isBindRemote = true;
                                    OpenAPIManager.getInstance().getCloudController().getCloudList(UserCache.getInstance().getAccessToken(), tempId, CloudServiceInfoList.class, new JAResultListener<Integer, CloudServiceInfoList>() {
                                        @Override
                                        public void onResultBack(Integer responseCode, final CloudServiceInfoList response, IOException e) {
                                            if (responseCode == 1) {
                                                // Parallel arrays in reply order, so chal[k] and
                                                // cloud_video[k] describe the same service.
                                                int[] chal = new int[response.getList().size()];
                                                int[] cloud_video = new int[response.getList().size()];
                                                for (CloudServiceInfo bean : response.getList()) {
                                                    chal[response.getList().indexOf(bean)] = bean.getChal();
                                                    cloud_video[response.getList().indexOf(bean)] = bean.getCloud_video();
                                                }
                                                APIDataHelper.setDeviceUploadStatus(deviceInfo, true, chal, cloud_video);
                                                mBindTimer.start();
                                            } else {
                                                mHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        showCloudAlertDialog(deviceInfo, channel, 5);
                                                    }
                                                });
                                            }
                                        }
                                    });
                                deviceInfo.getCameraList().get(channel).setCloudStatus(1);
                                getData();
                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 3714: the device is already bound by another account
                                    if (response != null && response.getError() == 3714) {
                                        mHandler.sendEmptyMessage(WHAT_HIDE_LOADING);
                                        Toast.makeText(mContext, getSourceString(SrcStringManager.SRC_device_bound_unbindAndRetry), Toast.LENGTH_SHORT).show();
                                    } else {
                                        showCloudAlertDialog(deviceInfo, channel, 5);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Binds all listed channels at once. On success isAutoBind and mCloudDeviceInfo are set before
     * the refresh, so the remote-data handler can spot changed upload settings and start MyTimer.
     * On failure type 7 reports the failed channels after starting a refresh.
     */
    private void autoBindDevice(final DeviceInfo deviceInfo, String channelUserIds) {
        mHandler.sendEmptyMessage(WHAT_SHOW_LOADING);
        APIDataHelper.requestDeviceBind(mUserCache.getAccessToken(), deviceInfo, channelUserIds, new APIDataHelper.OnDataResultListener<Integer, CloudResultInfoList>() {
            @Override
            public void onDataResult(final Integer integer, CloudResultInfoList response) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (integer == 1) {
                            Log.d("DeviceListFragment", "run:  bindDevice");
                            isAutoBind = true;
                            mCloudDeviceInfo = deviceInfo;
                            getData();
                        } else {
                            getData();
                            showCloudAlertDialog(deviceInfo, 0, 7);
                        }
                    }
                });
            }
        });
    }


    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * Looks for the device with the given eseeId and logs the channel and status.
     */
    @Override
    public void onCloudStatusChanged(String cameraId, final int channel, final int cloudStatus) {
        Log.d("tahliaa", "onCloudStatusChanged: deviceFragment   receiver");
        for (DeviceInfo deviceInfo : mData) {
            if (deviceInfo.getDeviceEseeId().equals(cameraId)) {
                Log.d("tahliaa", "onCloudStatusChanged: `eseeid-->" + cameraId + "----channel--->" + channel + "----status-->" + cloudStatus);
                break;
            }
        }
    }


    /**
     * Applies a display style chosen in the style dialog. Requests made during a fetch are
     * ignored. The decoration is removed before being added so repeated switches never stack two
     * dividers; style 4 has none. The choice is stored in HabitCache for the next start.
     */
    private void handleDialogReceiver(Bundle bundle) {
        if (isRequestData) {
            return;
        }

        int currentListType = bundle.getInt("dialog_content");

        Log.d("DeviceListFragment", "handleDialogReceiver: --->" + currentListType);

        currentItemType = currentListType;
        HabitCache.setDeviceItemType(currentListType);

        switch (currentListType) {
            //列表的形式显示，一列
            case 0:
                mDeviceRecycler.removeItemDecoration(mDeviceListDecoration);
                mDeviceRecycler.addItemDecoration(mDeviceListDecoration);
                updateItemType(mLinearLayoutManager, 0);
                break;
            case 1:
                mDeviceRecycler.removeItemDecoration(mDeviceListDecoration);
                mDeviceRecycler.addItemDecoration(mDeviceListDecoration);
                updateItemType(mLinearLayoutManager, 1);
                break;
            //图标的形式显示
            case 2:
                mDeviceRecycler.removeItemDecoration(mDeviceListDecoration);
                mDeviceRecycler.addItemDecoration(mDeviceListDecoration);
                // Style 2 only swaps in the grid manager; row item types stay as they were.
                mDeviceRecycler.setLayoutManager(mGridLayoutManager);
                break;
            //图标的形式显示，瀑布流
            case 3:
                mDeviceRecycler.removeItemDecoration(mDeviceListDecoration);
                mDeviceRecycler.addItemDecoration(mDeviceListDecoration);
                updateItemType(mStaggeredGridLayoutManager, 3);

                break;

            case 4:
                mDeviceRecycler.removeItemDecoration(mDeviceListDecoration);
                updateItemType(mLinearLayoutManager, 4);
                break;


            default:
                break;
        }
    }

    /**
     * Sets the manager and rewrites each row's item type under mLock so a worker never walks rows
     * half changed.
     */
    private void updateItemType(RecyclerView.LayoutManager manager, int type) {
        synchronized (mLock) {
            mDeviceRecycler.setLayoutManager(manager);
            for (DeviceInfo deviceListInfo : mData) {
                deviceListInfo.setItemType(type);
            }
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R2.id.network_msg_ok)
    void onCancelPromptClicked() {
        // Hides the banner and allows pull-to-refresh again even if the network is still down.
        mNetworkTitleLl.setVisibility(View.GONE);
        mSwipeRefreshLayout.setEnabled(true);
    }

    /**
     * Resets the transfer state, then waits 4 seconds before acting. Removing the pending run
     * first means quick changes collapse: changes at 0 s and 3 s give one run at 7 s.
     */
    @RequiresApi(api = 21)
    private void handleNetworkReceiver(Context context) {
        JAConnector.resetTransfer();
        mHandler.removeCallbacks(NetworkRunnable);
        mHandler.postDelayed(NetworkRunnable, 4000);
    }

    /**
     * Marks the tapped row as wrong password with the given connect parameter, redraws it and
     * disconnects it. When the sender asks for it, the list is refetched. Any exception, such as a
     * stale index, is ignored.
     */
    private void handleDeviceState(Bundle bundle) {
        int advConnect = bundle.getInt("key_action_update_device_connect");
        String advKey = bundle.getString("key_action_update_device_connect_key");
        boolean enableGetList = bundle.getBoolean("key_action_update_device_enable_get_list");
        Log.i("DeviceListFragment", "handleDeviceState: ----->" + advConnect + "\t" + advKey + "\t" + mCurrentItemClickPosition);
        try {
            DeviceInfo device = mData.get(mCurrentItemClickPosition);
            if (!TextUtils.isEmpty(device.getDeviceConnectKey())) {
                device.setConnectParameter(advConnect);
                device.setConnectDescription(getResources().getString(SrcStringManager.SRC_devicelist_wrong_user_name_password));
                Message msg = new Message();
                msg.what = WHAT_UPDATE_DATA;
                msg.arg1 = mCurrentItemClickPosition;
                mHandler.sendMessage(msg);
                Log.i("DeviceListFragment", "handleDeviceState: ----->update!!!!");
                disconnectHelper(device);
                if (enableGetList) {
                    getData();
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Index of the first row whose connect key equals the text exactly, or -1 when there is none
     * or the text is empty.
     */
    private int isDeviceExist(String checkStr) {
        if (mData != null && !TextUtils.isEmpty(checkStr)) {
            for (int i = 0; i < mData.size(); i++) {
                if (checkStr.equals(mData.get(i).getDeviceConnectKey())) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * Shake connect: a known device opens its preview at once and returns true; false tells the
     * caller it is not in the list.
     */
    @Override
    protected boolean onShakeConnectStart(String key) {
        int index = isDeviceExist(key);
        if (index >= 0) {
            DeviceInfo deviceInfo = mData.get(index);
            mCurrentItemClickInfo = deviceInfo;
            mCurrentItemClickPosition = index;
            startDisplayActivity(deviceInfo, false, 0);
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onShakeConnected(DeviceInfo deviceInfo) {
        startDisplayActivity(deviceInfo, false, 5744);
    }

    /**
     * Dispatches a tap by clickViewId. It first records the device and position that most later
     * handlers read. Cases: 1 is the row body (add, video, ad or play); 2 the menu; 3 cloud; 4
     * LTE; 5 share; 6 messages; 7 playback; 8 and 9 settings; 13 more actions.
     */
    @Override
    public void onItemClick(final View view, final DeviceInfo info, final int position, final int clickViewId) {
        Log.d("DeviceListFragment", "onItemClick: ----------->position: " + position);
        mCurrentItemClickInfo = info;
        mCurrentItemClickPosition = position;

        Bundle bundle;
        switch (clickViewId) {
            case R.id.device_call_service_btn: // call service
                Router.build("com.dalvafen.device.activity.server.AddIDDeviceActivity").go(mContext);
                break;
            case R.id.device_lan_search_btn: // lan search
                Router.build("com.dalvafen.device.activity.discover.AddLanDeviceActivity").go(mContext);
                break;
            case 1: // item click, dispatched by the clicked view
                if (view.getId() == R.id.item_add_iv) { // add device
                    if (DisplayUtil.USE_UNION_ENTRANCE) {
                        Router.build("com.dalvafen.device.activity.scan.CodeScanV4Activity").go(this);
                    } else {
                        Router.build("com.dalvafen.device.activity.common.AddDeviceTypeActivity").go(this);
                    }
                } else if (view.getId() == R.id.item_teach_tv) { // teaching video
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The Chinese video is used for any language containing "zh", the English one
                    // otherwise.
                    intent.setDataAndType(Uri.parse(Locale.getDefault().getLanguage().contains("zh")
                            ? VRCamOpenApi.TEACHING_VIDEO_ZH : VRCamOpenApi.TEACHING_VIDEO_EN), "video/*");
                    final SettingSharePreferencesManager settingsManager = new SettingSharePreferencesManager(mContext, "setting");
                    // warn before playing the video over mobile data
                    if (NetworkUtil.isMobile(mContext) && settingsManager.isAlarmForMobileNetwork()) {
                        showCheckAlertDialog(getSourceString(SrcStringManager.SRC_myDevice_mobileNetworkAlert), new AlertDialog.OnAlertDialogClickListener() {
                            @Override
                            public void onAlertDialogClick(View dialogView) {
                                if (dialogView.getId() == R.id.dialog_confirm_btn) {
                                    if (mCheckAlertDialog.getChecked()) {
                                        settingsManager.setAlarmForMobileNetwork(false);
                                    }
                                    IntentUtils.startActivity(mContext, intent);
                                }
                            }
                        });
                    } else {
                        IntentUtils.startActivity(mContext, intent);
                    }
                } else if (view.getId() == R.id.item_ad_iv) { //click AD
                    String skipUrl = mCurrentItemClickInfo.getAdSkipUrl();
                    if (!TextUtils.isEmpty(skipUrl)) {
                        // Skip links containing "cloudstore" open the in-app store; any other link
                        // goes to an external viewer.
                        if (skipUrl.contains("cloudstore")) {
                            Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                                    .with("INTENT_TAG", 0)
                                    .go(this);
                        } else {
                            Uri uri = Uri.parse(skipUrl);
                            Intent adIntent = new Intent(Intent.ACTION_VIEW, uri);
                            IntentUtils.startActivity(mContext, adIntent);
                        }
                    }
                } else { // play
                    // Play is blocked while a display is opening, when the device reported no live
                    // or record service (-1), or when the password is wrong, which also shows the
                    // tip dialog.
                    if (mIsPlaying) {
                        return;
                    }
                    if (mCurrentItemClickInfo.getVideoService() == -1) {
                        return;
                    }
                    if (isDevicePwdError(info)) {
                        return;
                    }
                    handleOpenDisplayActivity(false);
                }
                break;
            case 8:
            case 9: // setting
                // Single devices on port "80" are not supported. Single devices, gateways and NVRs
                // with "JAT" serials open settings only after isSettingReady. Gateway serials
                // "JAG" and "JAR" count as NVRs only when isGatewayODM2NVR is set. Other NVRs get
                // nothing here.
                bundle = new Bundle();
                if (mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Single) {
                    if (mCurrentItemClickInfo.getPort() != null && mCurrentItemClickInfo.getPort().equals("80")) {
                        showNotSupportDialog();
                        return;
                    }
                    if (!mCurrentItemClickInfo.isSettingReady()) {
                        Toast.makeText(mContext, SrcStringManager.SRC_myDevice_needDeviceConnected, Toast.LENGTH_SHORT).show();
                    } else {
                        bundle.putSerializable("device_info", mCurrentItemClickInfo);
                        Router.build("com.bravora.modulemain.activity.setting.SingleSettingActivityV2").with(bundle).go(mContext);
                    }
                } else if (mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway) {
                    if (!mCurrentItemClickInfo.isSettingReady()) {
                        Toast.makeText(mContext, SrcStringManager.SRC_myDevice_needDeviceConnected, Toast.LENGTH_SHORT).show();
                    } else {
                        bundle.putSerializable("device_info", mCurrentItemClickInfo);
                        Router.build("com.bravora.modulemain.activity.setting.GatewaySettingActivityV2").with(bundle).go(mContext);
                    }
                } else if (mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR && !TextUtils.isEmpty(info.getSerialID()) && (info.getSerialID().startsWith("JAT") || (APIDataHelper.isGatewayODM2NVR && (info.getSerialID().startsWith("JAG") || info.getSerialID().startsWith("JAR"))))) {
                    if (!mCurrentItemClickInfo.isSettingReady()) {
                        Toast.makeText(mContext, SrcStringManager.SRC_myDevice_needDeviceConnected, Toast.LENGTH_SHORT).show();
                    } else {
                        bundle.putSerializable("device_info", mCurrentItemClickInfo);
                        Router.build("com.bravora.modulemain.activity.setting.GatewaySettingActivityV2").with(bundle).go(mContext);
                    }
                }
                break;
            case 5: // share
                if (isDevicePwdError(info)) {
                    return;
                }
                // With an earlier share wait still open, its flag is cleared and its end logic run
                // directly, so a new wait starts clean.
                if (mTimer != null) { // reset a previous share connection attempt
                    isShareConnDevice = false;
                    mTimer.onFinish();
                    dismissLoading();
                }
                int iDeviceStatus = JAConnector.getInstance().getDeviceStatus(mCurrentItemClickInfo.getDeviceConnectKey());
                // State 6 means connected, so sharing goes on at once. Otherwise it connects and
                // waits up to 15 seconds, and DeviceBroadcastReceiver handles the connect result
                // while isShareConnDevice is set.
                if (iDeviceStatus == 6) {
                    shareIsNeedConn();
                } else {
                    isShareConnDevice = true;
                    showLoading();
                    if (mTimer == null) {
                        mTimer = new TimeOutTimer(15000L, 5000L);
                    }
                    mTimer.start();
                    if (mCurrentItemClickInfo.getChannelCount() > 1) {
                        // multi-channel device
                        for (int i = 0; i < 4; i++) {
                            JAConnector.connectDevice(mCurrentItemClickInfo.getDeviceConnectKey(),
                                    mCurrentItemClickInfo.getDeviceConnectKey(), mCurrentItemClickInfo.getVerify(), i, i);
                        }
                    } else {
                        JAConnector.connectDevice(mCurrentItemClickInfo.getDeviceConnectKey(),
                                mCurrentItemClickInfo.getDeviceConnectKey(), mCurrentItemClickInfo.getVerify(), 0, 0);
                    }
                }
                break;
            case 6: // click message
                handleMessage(info, position);
                break;
            case 7: // click playback
                boolean isPwdError = isDevicePwdError(info);
                if (isPwdError) {
                    return;
                }
                if (this.mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway) {
                    showChannelDialog(this.mCurrentItemClickInfo);
                } else {
                    handleOpenDisplayActivity(true);
                }
                break;
            case 3: // click cloud
                // Opens local playback, through channel selection for gateways.
                jupeIntoCloudRecord(mCurrentItemClickInfo, 0);
                break;
            case 2: // menu
                long shareID = 0;
                try {
                    shareID = Long.parseLong(info.getShareID());
                } catch (Exception e) {

                }
                // Share id 0 is the owner, who also gets the edit item; a parse failure keeps 0.
                boolean notMe = shareID != 0; // shareID != 0 is shared device, not support edit device-name

                // Clear the old items so the menu is rebuilt in order
                mListDialogFragment.clearAdapter();

                //Show the top or cancel top menu first
                if (info.getSettingTopPriority() == -1) {
                    mListDialogFragment.addIconItem(DIALOG_SETTING_TOP, R.mipmap.icon_top);
                } else {
                    mListDialogFragment.addIconItem(DIALOG_CANCEL_SETTING_TOP, R.mipmap.icon_cancel_top);
                }

                if (JAODMManager.mJAODMManager.getJaGeneral().isSupportScreenshots()) { // photos and recordings entry
                    mListDialogFragment.addIconItem(getSourceString(SrcStringManager.SRC_photos) + "/" + getSourceString(SrcStringManager.SRC_record), R.mipmap.icon_screenshort_video_list);
                }
                if (!notMe) {
                    mListDialogFragment.addIconItem(getResources().getString(SrcStringManager.SRC_edit), R.mipmap.icon_setting_pen_black);
                }
                mListDialogFragment.addIconItem(getResources().getString(SrcStringManager.SRC_delete), R.mipmap.icon_add_delete);

                mListDialogFragment.show(getFragmentManager(), "ListDialogFragment");
                break;
            case 12: // update icon
                // An NVR with an eseeId gets a one-item update entry with status -1.
                if (mNvrUpdateHelper != null && !TextUtils.isEmpty(info.getDeviceEseeId())) {
                    List<DeviceNvrUpdateInfo> _data = new ArrayList<>();
                    DeviceNvrUpdateInfo _info = new DeviceNvrUpdateInfo();
                    _info.setStatus(-1);
                    _info.setDeviceName(info.getDeviceName());
                    _info.setDeviceId(info.getDeviceEseeId());
                    _data.add(_info);
                }
                break;
            case 13: // more action
                showMoreFunctionDialog(info);
                break;
            case 4: { // LTE
                // With data allowance above 0, the LTE screen is opened with remote info. Missing
                // RemoteInfo or IPCam parts are created and filled from the cached LTE file when
                // it exists; a missing file only logs. With no allowance the offline help page
                // opens.
                if (info.getAllFlow() > 0.00f) {
                    RemoteInfo remoteInfo = info.getRemoteInfo();
                    if (remoteInfo == null) {
                        remoteInfo = new RemoteInfo();
                        info.setRemoteInfo(remoteInfo);
                    }
                    RemoteInfo.IPCamClass ipCam = remoteInfo.getIPCam();
                    if (ipCam == null) {
                        ipCam = new RemoteInfo.IPCamClass();
                    }
                    // fill in the cached LTE state, if any
                    try {
                        File cache = LocalCacheManager.getCacheFile("", 10, info.getDeviceConnectKey(), "lte");
                        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(cache))) {
                            RemoteInfo.LTEClass _lte = JAGson.getInstance().fromJson(reader, RemoteInfo.LTEClass.class);
                            if (_lte != null) {
                                ipCam.setLte(_lte);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    remoteInfo.setIPCam(ipCam);
                    bundle = new Bundle();
                    bundle.putSerializable("device_info", info);
                    bundle.putString("remote_json", JAGson.getInstance().toJson(info.getRemoteInfo()));
                    Router.build("com.bravora.modulemain.activity.lte.LTEManagerActivity")
                            .with(bundle)
                            .go(this);
                } else {
                    Router.build("com.bradelor.moduleperson.activity.help.OfflineHelpActivity").go(mContext);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Runs once the share connect is ready. An online device with no password first gets the
     * set-password dialog, with NVR wording for NVRs. Any other device goes straight to the share
     * screen.
     */
    private void shareIsNeedConn() {
        if (mCurrentItemClickInfo.getDevicePwd() == null || mCurrentItemClickInfo.getDevicePwd().equals("")) {
            if(mCurrentItemClickInfo.getConnectDescription().equals(getResources().getString(SrcStringManager.SRC_myDevice_online))) {
                setPwdDialog = new ShareSetPwdDialog(getActivity());
                setPwdDialog.show();
                setPwdDialog.setTitle(SrcStringManager.SRC_adddevice_set_device_password);
                setPwdDialog.setContent(SrcStringManager.SRC_share_device_set_password);
                setPwdDialog.setConmit_btn(SrcStringManager.SRC_setting);
                if (mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR) {
                    setPwdDialog.setContent(SrcStringManager.SRC_share_device_NVR_set_password);
                    setPwdDialog.setConmit_btn(SrcStringManager.SRC_confirm);
                }
                setPwdDialog.setCancel_btn(SrcStringManager.SRC_cancel);
                setPwdDialog.setOnShareSetPwdClickListener(this);
            }else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_device", mCurrentItemClickInfo);
                Router.build("com.bravora.modulemain.activity.share.DeviceShareActivity")
                        .with(bundle)
                        .go(mContext);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_device", mCurrentItemClickInfo);
            Router.build("com.bravora.modulemain.activity.share.DeviceShareActivity")
                    .with(bundle)
                    .go(mContext);
        }
    }

    /**
     * Picks the cloud path for a device. A single device uses channel 0. Gateways and NVRs use the
     * first channel with both a cloud id and an end time; if the last channel is reached without
     * one, the buy check runs for channel 0. An empty camera list does nothing.
     */
    private void handleCloud(DeviceInfo deviceInfo) {
            if (deviceInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Single) {
                if(deviceInfo.getCameraList().get(0).getCloudId()>0&&deviceInfo.getCameraList().get(0).getEndtime()>0){
                    gotoCloud(deviceInfo, 0);//已经预购过
                }else {
                    getCloudStatus(deviceInfo, 0);
                }
            } else if (deviceInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway || deviceInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR) {
                for (int i = 0; i < deviceInfo.getCameraList().size(); i++) {
                    if (deviceInfo.getCameraList().get(i).getCloudId()>0&&deviceInfo.getCameraList().get(i).getEndtime()>0) {
                        gotoCloud(deviceInfo, i);//已经预购过
                        return;
                    }else if(i==deviceInfo.getCameraList().size()-1){
                        getCloudStatus(deviceInfo,0);
                    }
                }

            }
    }

    /**
     * Opening messages first marks the unread ones as read on the server and sets the local count
     * to 0, redrawing the row when a position is given. The alert screen gets the eseeId, or the
     * connect key when there is none.
     */
    private void handleMessage(DeviceInfo info, int position) {
        if (mCurrentItemClickInfo.getMessageCount() > 0) {
            Calendar calendar = GregorianCalendar.getInstance();
            Date date = calendar.getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String deviceTimeStr = simpleDateFormat.format(date);
            // Same day-plus-hour text as in startDeviceConnect; integer division drops part hours.
            int timezoneHour = calendar.getTimeZone().getOffset(calendar.getTimeInMillis()) / (3600 * 1000);
            deviceTimeStr = deviceTimeStr + " " + timezoneHour;
            // update message read count
            OpenAPIManager.getInstance().getDeviceController().updateMessageReadCount(info.getDeviceEseeId(), deviceTimeStr, mCurrentItemClickInfo.getMessageCount(), false, null, null);
            // clear the unread count locally
            mCurrentItemClickInfo.setMessageCount(0);
            // position -1 means there is no list item to notify
            if (position != -1) {
                Message message = new Message();
                message.what = WHAT_UPDATE_DATA;
                message.arg1 = position;
                mHandler.sendMessage(message);
            }
        }
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(mCurrentItemClickInfo.getDeviceEseeId())) {
            bundle.putString("intent_device_id", mCurrentItemClickInfo.getDeviceEseeId());
        } else {
            bundle.putString("intent_device_id", mCurrentItemClickInfo.getDeviceConnectKey());
        }
        Router.build("com.bradelor.moduleperson.activity.alarm.MessageAlertActivity")
                .with(bundle)
                .go(mContext);
    }

    @Override
    public void onItemCheck(View view, DeviceInfo info, int position, boolean isChecked, int action) {
        // The adapter's check toggle opens the PIR dialog.
        anHong(info, position, isChecked);
    }

    @Override
    public void onChannelItemSelected(View view, int action, SelectChannelDialog.ItemInfo itemInfo, int channel) {
        // Action 2 matches the show(2) used by showChannelDialog. The chosen value is the channel
        // index for playback.
        if (action == 2) {
            if (itemInfo == null) {
                return;
            }
            mCurrentItemItemPosition = itemInfo.getValue();
            handleOpenDisplayActivity(true);
        }
    }


    /**
     * Opens or sets up cloud viewing for one channel. If that channel's cloud status is 0: a
     * pre-connect device first connects (result via connectHandler's bind path), a device at
     * parameter 6 gets the "open" prompt, and others fall through to the expiry check. An expiry
     * of 7 days or fewer shows renewal; otherwise the record screen opens.
     */
    private void gotoCloud(final DeviceInfo info, final int channel) {
        Log.d("DeviceListFragment", "daichunhui info id is " + info.getDeviceEseeId()
                + " channel is " + channel + " cloudstatus is "
                + info.getCameraList().get(channel).getCloudStatus()
                + " device id " + info.getDeviceID() + " device cloud id " + info.getCameraList().get(0).getCloudId());
        if (info.getCameraList().get(channel).getCloudStatus() == 0) {
            this.mCloudDeviceInfo = info;
            this.mCloudChannel = channel;
            if (info.isNeedPreConnect()) {
                isBindConnect = true;
                mConnectTime = 0;
                mHandler.sendEmptyMessage(WHAT_SHOW_LOADING);
                connectToDevice(mCloudDeviceInfo.getDeviceConnectKey(), mCloudDeviceInfo.getVerify(), mCloudChannel);
            } else if (info.getConnectParameter() == 6) {
                showCloudAlertDialog(info, channel, 0);
            } else {
                if (DateUtil.remainDay(info.getCameraList().get(channel).getEndtime()) <= 7) {
                    showCloudAlertDialog(info, channel, 2);
                } else {
                    Router.build("com.bradelor.moduleperson.activity.cloud.CloudRecordActivity02")
                            .with("INTENT_INFO", info)
                            .with("INTENT_ESEEID", info.getDeviceEseeId())
                            .with("INTENT_CHANNEL", channel)
                            .go(mContext);
                }
            }
        } else {
            //判断距离到期时间
            if (DateUtil.remainDay(info.getCameraList().get(channel).getEndtime()) <= 7) {
                showCloudAlertDialog(info, channel, 2);
            } else {
                Router.build("com.bradelor.moduleperson.activity.cloud.CloudRecordActivity02")
                        .with("INTENT_INFO", info)
                        .with("INTENT_ESEEID", info.getDeviceEseeId())
                        .with("INTENT_CHANNEL", channel)
                        .go(mContext);
            }
        }
    }

    /**
     * Starts the buy flow. A pre-connect device connects first, and connectHandler then shows the
     * buy prompt. Others are judged by their status text: online shows the prompt, wrong password
     * and offline show toasts.
     */
    private void requestBuyCloud(DeviceInfo info, int channel) {
        this.mCloudDeviceInfo = info;
        this.mCloudChannel = channel;
        if (info.isNeedPreConnect()) {
            mConnectTime = 0;
            mHandler.sendEmptyMessage(WHAT_SHOW_LOADING);
            isCloudConnect = true;
            connectToDevice(mCloudDeviceInfo.getDeviceConnectKey(), mCloudDeviceInfo.getVerify(), mCloudChannel);
        } else {
            if (info.getConnectDescription().equals(getResources().getString(SrcStringManager.SRC_myDevice_online))) {
                showCloudAlertDialog(info, channel, 1);
            } else if (info.getConnectDescription().equals(getResources().getString(SrcStringManager.SRC_devicelist_wrong_user_name_password))) {
                Toast.makeText(mContext, getSourceString(SrcStringManager.SRC_cloud_device_password_incorrect), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, getSourceString(SrcStringManager.SRC_cloud_offline_device_not_buy), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Slot 0 is dropped first so the new connect is not refused or merged with an old one; the
     * requested channel goes on slot 0.
     */
    private void connectToDevice(String deviceId, String verifyCode, int channel) {
        JAConnector.disconnectDevice(deviceId, 0);
        Log.d("DeviceListFragment", "startConnectDevice: connectkey->" + deviceId + "---verify->" + verifyCode + "----channel->" + channel);
        JAConnector.connectDevice(deviceId,
                deviceId,
                verifyCode,
                0,
                channel);
    }

    /**
     * Click on a channel inside a row. Mode 1 opens live for that channel. Mode 2 opens channel
     * settings for the owner (share id 0), or for a sharer whose share state allows SHARE_SETTING.
     * A missing or unparsable share id opens nothing.
     */
    @Override
    public void onItemItemClick(View view, DeviceInfo info, int position, int channel, int clickMode) {
        Log.d("DeviceListFragment", "onItemItemClick: -------->" + position + "\t" + channel + "\t" + clickMode);
        mCurrentItemClickInfo = info;
        mCurrentItemClickPosition = position;
        mCurrentItemItemPosition = channel;
        switch (clickMode) {
            case 1:
                //打开直播页面
                if (mIsPlaying) {
                    return;
                }
                if (isDevicePwdError(info)) {
                    return;
                }
                handleOpenDisplayActivity(false);
                break;
            case 2:
                Log.d("DeviceListFragment", "onItemItemClick: -->" + mCurrentItemClickInfo.getShareID());

                if (!TextUtils.isEmpty(mCurrentItemClickInfo.getShareID())) {
                    try {
                        long shareId = Long.parseLong(mCurrentItemClickInfo.getShareID());
                        if (shareId == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("device_info", mCurrentItemClickInfo);
                            bundle.putInt("device_channel", mCurrentItemItemPosition);
                            Router.build("com.bravora.modulemain.activity.setting.GatewayChannelSettingActivityV2")
                                    .with(bundle)
                                    .go(mContext);
                        } else {
                            if (shareId != 0 && info.getShareState() != 0) {
                                DeviceSharePermissionManager manager = new DeviceSharePermissionManager();
                                manager.setPermission(info.getShareState());
                                if (manager.isAllow(DeviceSharePermissionManager.SHARE_SETTING)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("device_info", mCurrentItemClickInfo);
                                    bundle.putInt("device_channel", mCurrentItemItemPosition);
                                    Router.build("com.bravora.modulemain.activity.setting.GatewayChannelSettingActivityV2")
                                            .with(bundle)
                                            .go(mContext);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    /**
     * 显示更多功能对话框
     *
     * @param info 当前设备
     */
    private void showMoreFunctionDialog(DeviceInfo info) {
        // A new dialog is built each time. The chosen device becomes mCurrentItemClickInfo before
        // dispatch, since the handlers read that field.
        moreFunctionDialog = new MoreFunctionDialog(mContext, info);
        moreFunctionDialog.show();
        moreFunctionDialog.setOnMoreFunctionClickListener(new MoreFunctionDialog.OnMoreFunctionClick() {
            @Override
            public void onMoreFunctionClick(DeviceInfo info, int itemId) {
                mCurrentItemClickInfo = info;
                handleMoreFunctionDialogItem(info, itemId);
            }
        });
    }

    /**
     * 处理更多功能对话框选项
     *
     * @param info
     * @param itemId
     */
    private void handleMoreFunctionDialogItem(DeviceInfo info, int itemId) {
        // Item ids: 1 messages, 2 local playback, 3 cloud, 4 settings, 5 share, 6 edit, 7 delete.
        // Messages pass -1, so no list row is redrawn.
        switch (itemId) {
            case 3://跳转云回放页面
                handleCloud(info);
                break;
            case 2://跳转本地回放页面
                if (isDevicePwdError(info)) {
                    return;
                }
                //网关设备先弹出通道选择对话框
                if (mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway) {
                    showChannelDialog(mCurrentItemClickInfo);
                } else {
                    handleOpenDisplayActivity(true);
                }
                break;
            case 1://跳转消息页面
                handleMessage(info, -1);
                break;
            case 5:
                handleShare();
                break;
            case 4:
                handleSetting();
                break;
            case 6:
                handleEdit();
                break;
            case 7:
                handleDelete();
                break;
        }
    }

    /**
     * 处理列表对话框选项，如分享，设置，置顶
     *
     * @param view             the view in dialog
     * @param info             the item information
     * @param itemTextPosition the position in all items
     */
    @Override
    public void onItemDialogFragment(View view, ListDialogFragment.ItemInfo info, int itemTextPosition) {
        // Long-press menu action, matched by the item's text. The photos entry sends the numeric
        // device id for IP devices (port set) and the connect key otherwise. Pin and unpin update
        // SettingTopHelper, and then getData reloads so the new order shows; pinning also makes
        // updateUI scroll to the top.
        String itemKey = info.getItemKey();
        Log.d("DeviceListFragment", "onItemDialogFragment: ------>" + itemKey + "----" + itemTextPosition);
        if (itemKey.equals(getResources().getString(SrcStringManager.SRC_delete))) {
            //删除确认对话框
            handleDelete();
        } else if (itemKey.equals(getResources().getString(SrcStringManager.SRC_share))) {
            handleShare();
        } else if (itemKey.equals(getResources().getString(SrcStringManager.SRC_device_setting))) {
            handleSetting();
        } else if (itemKey.equals(getResources().getString(SrcStringManager.SRC_edit))) {
            handleEdit();
        } else if (itemKey.equals(getSourceString(SrcStringManager.SRC_photos) + "/" + getSourceString(SrcStringManager.SRC_record))) {
            String deviceId = mCurrentItemClickInfo.getDeviceConnectKey();
            if (null != mCurrentItemClickInfo.getPort()) {
                deviceId = mCurrentItemClickInfo.getDeviceID() + "";
            }

            Router.build("com.bradelor.moduleperson.activity.resource.nativeResourcesActivity")
                    .with("intent_device_id", deviceId)
                    .go(mContext);

        } else if (itemKey.equals(DIALOG_SETTING_TOP) || itemKey.equals(DIALOG_CANCEL_SETTING_TOP)) {
            boolean vareIsDemoModel = OpenAPIManager.getInstance().isLocalMode();
            String username = com.bravora.commonutils.cache.UserCache.getInstance().getUserName();
            String deviceId = mCurrentItemClickInfo.getDeviceConnectKey();

            if (itemKey.equals(DIALOG_SETTING_TOP)) {
                SettingTopHelper.getInstance().settingTop(vareIsDemoModel, username, deviceId);
                isSettingTop = true;
            } else if (itemKey.equals(DIALOG_CANCEL_SETTING_TOP)) {
                SettingTopHelper.getInstance().cancelSettingTop(vareIsDemoModel, username, deviceId);
            }

            getData();
        }
    }

    /**
     * Share from the menu. A wrong password stops it. An online device with an empty password must
     * set one first; anything else opens the share screen directly.
     */
    private void handleShare() {
        if (isDevicePwdError(mCurrentItemClickInfo)) {
            return;
        }
        //设备在线且密码为空，弹出对话框设置设备密码
        if ((mCurrentItemClickInfo.getDevicePwd() == null || mCurrentItemClickInfo.getDevicePwd().equals(""))
                && mCurrentItemClickInfo.getConnectDescription().equals(getResources().getString(SrcStringManager.SRC_myDevice_online))) {
            setPwdDialog = new ShareSetPwdDialog(getActivity());
            setPwdDialog.show();
            setPwdDialog.setTitle(SrcStringManager.SRC_adddevice_set_device_password);
            setPwdDialog.setContent(SrcStringManager.SRC_share_device_set_password);
            setPwdDialog.setConmit_btn(SrcStringManager.SRC_setting);
            if (mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR) {//NVR修改dialog文字
                setPwdDialog.setContent(SrcStringManager.SRC_share_device_NVR_set_password);
                setPwdDialog.setConmit_btn(SrcStringManager.SRC_confirm);
            }
            setPwdDialog.setCancel_btn(SrcStringManager.SRC_cancel);
            setPwdDialog.setOnShareSetPwdClickListener(this);
        } else {//设备密码不为空或设备不在线，进入分享页面
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_device", mCurrentItemClickInfo);
            Router.build("com.bravora.modulemain.activity.share.DeviceShareActivity")
                    .with(bundle)
                    .go(mContext);
        }
    }

    /**
     * Opens settings by device type without the readiness check used on the row button. Single
     * devices on port "80" get the not-supported dialog.
     */
    private void handleSetting() {
        Bundle bundle = new Bundle();
        if (mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Single) {
            if (null != mCurrentItemClickInfo.getPort()
                    && mCurrentItemClickInfo.getPort().equals("80")) {
                showNotSupportDialog();
                return;
            }
            bundle.putSerializable("device_info", mCurrentItemClickInfo);
            Router.build("com.bravora.modulemain.activity.setting.SingleSettingActivityV2")
                    .with(bundle)
                    .go(mContext);
        } else if (mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway) {
            bundle.putSerializable("device_info", mCurrentItemClickInfo);
            Router.build("com.bravora.modulemain.activity.setting.GatewaySettingActivityV2")
                    .with(bundle)
                    .go(mContext);
        } else if (mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR) {
            bundle.putSerializable("device_info", mCurrentItemClickInfo);
            Router.build("com.bravora.modulemain.activity.setting.GatewaySettingActivityV2")
                    .with(bundle)
                    .go(mContext);
        }
    }

    /**
     * Shows the delete confirmation. A device with cloud record and any camera at cloud status 1
     * gets the warning that its cloud service is active; otherwise the plain question is shown.
     */
    private void handleDelete() {
        mDeleteAlertDialog.show();
        if (mCurrentItemClickInfo.isEnableCloudRecord()) {
            for (int i = 0; i < mCurrentItemClickInfo.getCameraList().size(); i++) {
                if (mCurrentItemClickInfo.getCameraList().get(i).getCloudStatus() == 1) {
                    mDeleteAlertDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_cloud_tips_text_5));
                    break;
                } else if (i == mCurrentItemClickInfo.getCameraList().size() - 1) {
                    mDeleteAlertDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_devSetting_delete_ask));
                }
            }
        } else {
            mDeleteAlertDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_devSetting_delete_ask));
        }
        mDeleteAlertDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_delete));
        mDeleteAlertDialog.cancelBtn.setText(getResources().getString(SrcStringManager.SRC_cancel));
    }

    /**
     * Edit screen: devices with a port go to the IP device form, others to the ID device form. The
     * name may be edited except for single devices.
     */
    private void handleEdit() {
        if (!TextUtils.isEmpty(mCurrentItemClickInfo.getPort())) {
            IPDeviceInfo data = new IPDeviceInfo();
            data.setDevice_id(mCurrentItemClickInfo.getDeviceID() + "");
            data.setEseeid(mCurrentItemClickInfo.getDeviceEseeId());
            data.setPort(mCurrentItemClickInfo.getPort());
            data.setNickname(mCurrentItemClickInfo.getDeviceName());
            data.setChannel_count(mCurrentItemClickInfo.getChannelCount());
            data.setDevicetype(mCurrentItemClickInfo.getDeviceType());
            data.setUser(mCurrentItemClickInfo.getDeviceUser());
            data.setPwd(mCurrentItemClickInfo.getDevicePwd());
            data.setVerify(mCurrentItemClickInfo.getVerify());
            data.setCanModifyName(mCurrentItemClickInfo.getBaseDeviceType() != DeviceInfo.BaseDeviceType.Single);
            Router.build("com.dalvafen.device.activity.server.AddIPDeviceActivity")
                    .with("intent_setup_info", data)
                    .go(mContext);
        } else {
            if (mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Single
                    || mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR
                    || mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway) {
                com.dalvafen.http.pojo.device.DeviceInfo data = new com.dalvafen.http.pojo.device.DeviceInfo();
                data.setDevice_id(mCurrentItemClickInfo.getDeviceID());
                data.setEseeid(mCurrentItemClickInfo.getDeviceEseeId());
                data.setDevice_user(mCurrentItemClickInfo.getDeviceUser());
                data.setChannel_count(mCurrentItemClickInfo.getChannelCount());
                data.setDevicetype(mCurrentItemClickInfo.getDeviceType());
                data.setNickname(mCurrentItemClickInfo.getDeviceName());
                data.setMonopoly(mCurrentItemClickInfo.getMonopoly());
                data.setDevice_password(mCurrentItemClickInfo.getDevicePwd());
                data.setTemp(mCurrentItemClickInfo.isTemp());
                data.setCanModifyName(mCurrentItemClickInfo.getBaseDeviceType() != DeviceInfo.BaseDeviceType.Single);
                com.chenenyu.router.Router.build("com.dalvafen.device.activity.server.AddIDDeviceActivity")
                        .with("intent_setup_info", data)
                        .go(mContext);
            }
        }
    }

    /**
     * Confirming the delete dialog deletes mCurrentItemClickInfo. A port marks an IP device, and a
     * non-zero share id marks a linked share; a value that is not a valid int leaves it false. The
     * more-functions dialog is closed and loading shown before the request.
     */
    @Override
    public void onAlertDialogClick(View view) {
        if (view.getId() == R.id.dialog_confirm_btn) {
            boolean isIPDevice = !TextUtils.isEmpty(mCurrentItemClickInfo.getPort());
            boolean isLinkedShare = false;
            try {
                isLinkedShare = Integer.valueOf(mCurrentItemClickInfo.getShareID()) != 0;
            } catch (Exception e) {
                //do nothing
            }
            if (moreFunctionDialog != null)
                moreFunctionDialog.dismiss();
            mLoadingDialog.show();
            APIDataHelper.deleteDevice(mUserCache.getAccessToken(), mCurrentItemClickInfo, isIPDevice, isLinkedShare, mCurrentItemClickInfo.getDeviceID(), mCurrentItemClickInfo.getShareID(), new APIDataHelper.OnDataResultListener<Integer, String>() {
                @Override
                public void onDataResult(final Integer result, String code) {
                    //TUTK设备且支持推送时，取消推送映射
                    if (mCurrentItemClickInfo.isFromTutkSystem() && TutkOpenAPpi.isSupportTutkPush) {
                        // Push unmapping is asked for whatever the delete result was.
                        APIDataHelper.unMappingDevices(mCurrentItemClickInfo.getDeviceEseeId(), new APIDataHelper.OnDataResultListener<Integer, String>() {
                            @Override
                            public void onDataResult(Integer integer, String s) {
                                //不需要处理结果
                            }
                        });
                    }

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result == 1) {
                                // On success other screens are told, the device is fully
                                // disconnected (no password filter), it is unpinned and the list
                                // refetched; getData then hides the loading dialog. On failure the
                                // loading dialog is closed here.
                                Intent deleteIntent = new Intent("action_delete_device");
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(deleteIntent);

                                disconnectDevice(mCurrentItemClickInfo, false);
                                showImageToast(R.mipmap.icon_add_succeed_white, SrcStringManager.SRC_delete_success);

                                //取消置顶
                                SettingTopHelper.getInstance().cancelSettingTop(OpenAPIManager.getInstance().isLocalMode(), UserCache.getInstance().getUserName(), mCurrentItemClickInfo.getDeviceConnectKey());
                                getData();
                            } else {
                                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_devSetting_delete_failure);
                                mLoadingDialog.dismiss();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * The dialog is built once, so the listener from the first call stays for later calls.
     */
    private void showAddAlertDialog(AlertDialog.OnAlertDialogClickListener clickListener) {
        if (mContext == null) {
            return;
        }

        if (mAddAlertDialog == null) {
            mAddAlertDialog = new AlertDialog(mContext);
            mAddAlertDialog.setOnAlertDialogClickListener(clickListener);
            mAddAlertDialog.setCancelable(false);
            mAddAlertDialog.show();
            mAddAlertDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_devSetting_add_ask));
            mAddAlertDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mAddAlertDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mAddAlertDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mAddAlertDialog.cancelBtn.setTextColor(getResources().getColor(R.color.common_utils_black_20_transparent));
        }
        if (!mAddAlertDialog.isShowing())
            mAddAlertDialog.show();
    }

    /**
     * Asks whether to upgrade one device, building the dialog once. Ticking "don't remind" appends
     * the connect key to the stored JSON list, which updateUI and the connect handler skip later.
     * Confirm starts the upgrade; cancel drops the device from the queue and offers the next one.
     */
    private void showFWUpgradeDialog(final String deviceId, final DeviceInfo info) {
        if (mFWUpgradeDialog == null) {
            mFWUpgradeDialog = new CheckAlertDialog(mContext);
            mFWUpgradeDialog.show();
            mFWUpgradeDialog.setChecked(false, R.mipmap.icon_add_pitch_on, R.mipmap.icon_add_pitch);
            mFWUpgradeDialog.checkTv.setText(getSourceString(SrcStringManager.SRC_do_not_tip_always));
            mFWUpgradeDialog.titleTv.setVisibility(View.VISIBLE);
            mFWUpgradeDialog.titleTv.setText(SrcStringManager.SRC_devSettings_deviceUpdate);
            mFWUpgradeDialog.titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_16));
            mFWUpgradeDialog.contentTv.setGravity(Gravity.START);
            mFWUpgradeDialog.confirmBtn.setText(SrcStringManager.SRC_devicesetting_Update);
            mFWUpgradeDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mFWUpgradeDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mFWUpgradeDialog.cancelBtn.setTextColor(getResources().getColor(R.color.common_utils_black_40_transparent));
        }
        String contentStr = getString(SrcStringManager.SRC_devicelist_firmware_update_IPC);
        // If the template does not take the name, the unformatted text is kept.
        try {
            contentStr = String.format(contentStr, info.getDeviceName());
        } catch (Exception e) {

        }
        mFWUpgradeDialog.contentTv.setText(contentStr);
        mFWUpgradeDialog.setChecked(false);
        mFWUpgradeDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {

            @Override
            public void onAlertDialogClick(View v) {
                if (mFWUpgradeDialog.getChecked()) {
                    JSONArray array = null;
                    try {
                        array = new JSONArray(HabitCache.getNoRemindFWUpgrade());
                        array.put(info.getDeviceConnectKey());
                        HabitCache.setNoRemindFWUpgrade(array.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (v.getId() == R.id.dialog_confirm_btn) {
                    doUpdateFWV2(deviceId, info);
                } else {
                    mUpdateFwDevices.remove(deviceId);
                    handleFWUpgrade();
                }
            }
        });

        if (!mFWUpgradeDialog.isShowing())
            mFWUpgradeDialog.show();
    }

    /**
     * Shown after an upgrade is reported done. Its dismiss listener offers the next queued device,
     * chaining one prompt per device.
     */
    private void showFWUpgradePromptDialog(String deviceName) {
        if (mFWUpgradePromptDialog == null) {
            mFWUpgradePromptDialog = new FWUpgradePromptDialog(mContext);
            mFWUpgradePromptDialog.show();
            mFWUpgradePromptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    handleFWUpgrade();
                }
            });
        }
        mFWUpgradePromptDialog.setDeviceName(deviceName);
        if (!mFWUpgradePromptDialog.isShowing())
            mFWUpgradePromptDialog.show();
    }

    /**
     * One shared checkbox dialog for the mobile-data warning and the home switch. Each call resets
     * the checkbox and replaces the listener, so only the latest caller gets the click.
     */
    private void showCheckAlertDialog(String content, AlertDialog.OnAlertDialogClickListener clickListener) {
        if (mCheckAlertDialog == null) {
            mCheckAlertDialog = new CheckAlertDialog(mContext);
            mCheckAlertDialog.show();
            mCheckAlertDialog.setChecked(false, R.mipmap.icon_add_pitch_on, R.mipmap.icon_add_pitch);
            mCheckAlertDialog.checkTv.setText(getSourceString(SrcStringManager.SRC_do_not_tip_always));
            mCheckAlertDialog.contentTv.setGravity(Gravity.START);
            mCheckAlertDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_interface_continue));
            mCheckAlertDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mCheckAlertDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mCheckAlertDialog.cancelBtn.setTextColor(getResources().getColor(R.color.common_utils_black_20_transparent));
        }
        mCheckAlertDialog.contentTv.setText(content);
        mCheckAlertDialog.setChecked(false);
        mCheckAlertDialog.setOnAlertDialogClickListener(clickListener);
        if (!mCheckAlertDialog.isShowing())
            mCheckAlertDialog.show();
    }

    private void showSDWriteDialog() {
        if (mSDWriteDialog == null) {
            mSDWriteDialog = new AlertDialog(mContext);
            mSDWriteDialog.show();
            mSDWriteDialog.titleTv.setVisibility(View.VISIBLE);
            mSDWriteDialog.titleTv.setText(getSourceString(SrcStringManager.SRC_access_readAndWrite));
            mSDWriteDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_access_readAndWrite_toWatch));
            mSDWriteDialog.contentTv.setTextColor(getResources().getColor(R.color.common_utils_black_40_transparent));
            mSDWriteDialog.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_13));
            mSDWriteDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mSDWriteDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mSDWriteDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mSDWriteDialog.cancelBtn.setTextColor(getResources().getColor(R.color.common_utils_black_20_transparent));
            mSDWriteDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View v) {
                    // Only the positive button opens the system permission page.
                    if(v.getId() == CommonDialog.POSITIVE_ID){
                        PermissionUtil.gotoPermissionPage(mContext);
                    }
                }
            });
        }
        if (!mSDWriteDialog.isShowing()) {
            mSDWriteDialog.show();
        }
    }

    private void showNotSupportDialog() {
        if (mNotSupportDialog == null) {
            mNotSupportDialog = new AlertDialog(mContext);
            mNotSupportDialog.show();
            mNotSupportDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_addDevice_port_not_support));
            mNotSupportDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mNotSupportDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mNotSupportDialog.cancelBtn.setVisibility(View.GONE);

        }
        if (!mNotSupportDialog.isShowing())
            mNotSupportDialog.show();
    }

    /**
     * Fills the channel picker with "channel 1" to "channel N", with 0-based values, the first
     * item highlighted and position 0 selected.
     */
    private void showChannelDialog(DeviceInfo deviceInfo){
        if(mSelectPlaybackChannelDialog == null){
            mSelectPlaybackChannelDialog = new SelectChannelDialog(mContext);
            mSelectPlaybackChannelDialog.setOnChannelItemListener(DeviceListFragment.this);
        }

        mSelectPlaybackChannelDialog.show(2);
        mSelectPlaybackChannelDialog.setPosition(0);
        //根据通道数填充页面
        List<SelectChannelDialog.ItemInfo> infoList = new ArrayList<>();
        for (int k = 0; k < deviceInfo.getChannelCount(); k++) {
            SelectChannelDialog.ItemInfo itemInfo = new SelectChannelDialog.ItemInfo();
            itemInfo.setTitle(getSourceString(SrcStringManager.SRC_channel) + " " + (k + 1));
            itemInfo.setValue(k);
            if (k == 0){
                itemInfo.setBackColor(getResources().getColor(R.color.src_c5));
                itemInfo.setTitleColor(getResources().getColor(R.color.src_c1));
            }else {
                itemInfo.setBackColor(getResources().getColor(R.color.src_trans));
                itemInfo.setTitleColor(getResources().getColor(R.color.src_text_c1));
            }
            infoList.add(itemInfo);
        }
        mSelectPlaybackChannelDialog.setData(infoList);
    }

    /**
     * Skipping the set-password step still opens the share screen.
     */
    @Override
    public void onCancle(View view) {
        setPwdDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_device",mCurrentItemClickInfo);
        Router.build("com.bravora.modulemain.activity.share.DeviceShareActivity").with(bundle).go(mContext);
    }

    /**
     * Marks the password change as started here so ModifyDeviceReceiver acts on the reply. NVRs
     * stop here without the second dialog.
     */
    @Override
    public void onSetting(View view) {
        isShareDeviceClick = true;
        setPwdDialog.dismiss();
        if (mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR){
            return;
        }
        shareModifyPwdDialog = new ShareModifyPwdDialog(getActivity());
        shareModifyPwdDialog.show();
        shareModifyPwdDialog.setTitle(SrcStringManager.SRC_adddevice_set_device_password);
        shareModifyPwdDialog.setContent(SrcStringManager.SRC_adddevice_Wireless_add_mode_wired_device_password);
        shareModifyPwdDialog.setCommitBtn(SrcStringManager.SRC_confirm);
        shareModifyPwdDialog.setSharePwdModifyClickListener(this);
    }

    /**
     * Sends the new password to the device. Any old timer is cancelled and a new 15-second timer
     * started, with mPwdModifying set so its timeout resets the stored password. The old password
     * goes with the new one, and the new one is kept in pwd until the device confirms through
     * handleRemote.
     */
    @Override
    public void modifyClick(View v, String password) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
        if (TextUtils.isEmpty(password)) {
            JAToast.show(getActivity(), SrcStringManager.SRC_adddevice_Wireless_add_mode_wired_device_password);
        } else {
            if(mCurrentItemClickInfo != null){
                if (!NetworkUtil.isNetworkConnected(getActivity())) {
                    JAToast.show(getActivity(), SrcStringManager.SRC_addDevice_network_failure);
                    return;
                }
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
                if (mTimer == null) {
                    mTimer = new TimeOutTimer(15000, 5000);
                }
                mTimer.start();
                mPwdModifying = true;
                RemoteHelper.modifyDevicePwd(mCurrentItemClickInfo.getDeviceConnectKey(), 0, "", mCurrentItemClickInfo.getDeviceUser(),
                        mCurrentItemClickInfo.getDevicePwd(), "", password);
                pwd = password;
            }

        }
        shareModifyPwdDialog.dismiss();
    }

    /**
     * Reads the device reply by looking for substrings rather than parsing. A reply naming
     * "option" ends the modify state. "failed" shows a toast; "success" keeps the new password and
     * sends it to the server.
     */
    private void handleRemote(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (value.contains("\"option\"")) {
            mPwdModifying = false;
            if (value.contains("\"failed\"")) {
                JAToast.show(getActivity(), SrcStringManager.SRC_password_change_failure);
            } else if (value.contains("\"success\"")) {
                mCurrentItemClickInfo.setDevicePwd(pwd);
                modifyPwd(mCurrentItemClickInfo.getDevicePwd());
            }
        }
    }

    /**
     * Stores the new password on the server. The result is handled on the UI thread when mContext
     * is a FragmentActivity. Code 1 marks the device as connecting, refreshes and opens sharing;
     * -2 reports a failed change; anything else is a network error. The isAdded checks guard
     * getResources after detach.
     */
    private void modifyPwd(String pwd) {
        OpenAPIManager.getInstance().getDeviceController().modifyDevice(
                UserCache.getInstance().getAccessToken(),
                mCurrentItemClickInfo.getDeviceID(),
                null,
                null,
                pwd,
                null,
                -1, 0, null, mCurrentItemClickInfo.isTemp(),
                BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(final Integer code, final BaseInfo response, IOException e) {
                        if (mContext instanceof FragmentActivity) {
                            ((FragmentActivity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mLoadingDialog.dismiss();
                                    if (code == 1) {
                                        if (isAdded()){
                                            AlertToast.makeText(getActivity(), getResources().getString(SrcStringManager.SRC_password_reset_success), Toast.LENGTH_SHORT).show();
                                            mCurrentItemClickInfo.setConnectDescription(getResources().getString(SrcStringManager.SRC_myDevice_connection));
                                        }
                                        getData();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("bundle_device",mCurrentItemClickInfo);
                                        Router.build("com.bravora.modulemain.activity.share.DeviceShareActivity").with(bundle).go(mContext);
                                    } else if (code == -2) {
                                        if (isAdded()){
                                            AlertToast.makeText(getActivity(), getResources().getString(SrcStringManager.SRC_password_change_failure), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if(isAdded()){
                                            AlertToast.makeText(getActivity(), getResources().getString(SrcStringManager.SRC_network_anomalies), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });
                        }


                    }
                }
        );
    }

    /**
     * Asks the device for its remote info. NVRs are asked only when firmware checks are on and the
     * serial starts "JAT", and port "80" devices are never asked. An empty verify or "admin:" is
     * sent as user "admin" with an empty password.
     */
    private void getDeviceRemoteInfo(DeviceInfo deviceInfo){
        if (
                deviceInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR
                        && (!HabitCache.shouldCheckFWVersion() || TextUtils.isEmpty(deviceInfo.getSerialID()) || !deviceInfo.getSerialID().startsWith("JAT"))
                        || (!TextUtils.isEmpty(deviceInfo.getPort()) && deviceInfo.getPort().equals("80"))) {
            return;
        }
        if (TextUtils.isEmpty(deviceInfo.getVerify()) || "admin:".equals(deviceInfo.getVerify())) {
            RemoteHelper.getDeviceInfo(deviceInfo.getDeviceConnectKey(), 0, "", "admin", "");
        } else {
            RemoteHelper.getDeviceInfo(deviceInfo.getDeviceConnectKey(), 0, "", deviceInfo.getDeviceUser(), deviceInfo.getDevicePwd());
        }
    }

    /**
     * Pushes the cloud service's channels and video types to the device. isUpload true turns
     * upload on, false off. Only a success reply with at least one service sends anything.
     */
    private void synchronousCloud(final DeviceInfo deviceInfo, String deviceId, final boolean isUpload) {
        Log.d("DeviceListFragment", "synchronous cloud info id: " + deviceInfo.getDeviceConnectKey() + " open: " + isUpload);
        OpenAPIManager.getInstance().getCloudController().getCloudList(
                UserCache.getInstance().getAccessToken(),
                deviceId,
                CloudServiceInfoList.class,
                new JAResultListener<Integer, CloudServiceInfoList>() {
                    @Override
                    public void onResultBack(Integer code, CloudServiceInfoList response, IOException e) {
                        if (code == 1 && response != null && response.getList().size() > 0) {
                            int[] chals = new int[response.getList().size()];
                            int[] cloud_video = new int[response.getList().size()];
                            for (CloudServiceInfo serviceInfo : response.getList()) {
                                chals[response.getList().indexOf(serviceInfo)] = serviceInfo.getChal();
                                cloud_video[response.getList().indexOf(serviceInfo)] = serviceInfo.getCloud_video();
                            }
                            APIDataHelper.setDeviceUploadStatus(deviceInfo, isUpload, chals, cloud_video);
                        }
                    }
                }
        );
    }

    /**
     * Saves the LTE block as JSON in the device's "lte" cache file, which findCacheLte and the LTE
     * click read back.
     */
    private void cacheRemoteInfo(RemoteInfo remoteInfo, DeviceInfo deviceInfo) {
        if (remoteInfo == null || deviceInfo == null) {
            return;
        }
        if (remoteInfo.getIPCam() != null
                && remoteInfo.getIPCam().getLte() != null) {
            File iccidCacheFile = LocalCacheManager.getCacheFile("", 10, deviceInfo.getDeviceConnectKey(), "lte");
            new LocalCacheManager.Builder()
                    .setMaxDuration(Integer.MAX_VALUE)
                    .setCache(new StringCache()).build()
                    .put(new StringCache.StringSource(
                                    iccidCacheFile,
                                    JAGson.getInstance().toJson(remoteInfo.getIPCam().getLte())),
                            iccidCacheFile.getAbsolutePath(),
                            10);
        }
    }

    /**
     * Caches a SIM reply with ack "200" in the "sim_card" file under the given key and broadcasts
     * "update_4g_traffic" with the key and the card info. Other acks are not cached.
     */
    private void cacheSimCardInfo(String connectkey, SimCardInfo cardInfo) {
        if (TextUtils.isEmpty(connectkey) || cardInfo == null || !"200".equals(cardInfo.getAck())) {
            return;
        }

        String fileName = "sim_card";
        File cacheFile = LocalCacheManager.getCacheFile("",
                10, connectkey, fileName);
        LocalCacheManager cacheManager = new LocalCacheManager.Builder()
                .setMaxDuration(Integer.MAX_VALUE)
                .setCache(new StringCache())
                .build();
        StringCache.StringSource source = new StringCache.StringSource(cacheFile, JAGson.getInstance().toJson(cardInfo));
        cacheManager.put(source, cacheFile.getAbsolutePath(), 10);

        Intent intent = new Intent("update_4g_traffic");
        intent.putExtra("ja_key_connect_message", connectkey);
        intent.putExtra("ja_key_4g_sim", cardInfo);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    private void cacheGlobalDeviceInfo(RemoteInfo info, DeviceInfo deviceInfo) {
        if (info == null || deviceInfo == null || info.getIPCam() == null
                || info.getIPCam().getDeviceInfo() == null) {
            return;
        }

        GlobalDeviceInfo device = new GlobalDeviceInfo();
        device.setConnectkey(deviceInfo.getDeviceConnectKey());
        device.setSerial_id(deviceInfo.getSerialID());
        device.setDevicetype(info.getIPCam().getDeviceInfo().getModel());
    }

    /**
     * Saves server version info for the device. The model is read from remote info when present
     * and left null otherwise.
     */
    private void cacheGlobalDeviceInfo(NvrVersionInfo info, DeviceInfo deviceInfo) {
        if (info == null || deviceInfo == null) {
            return;
        }

        String model = null;
        try {
            model = deviceInfo.getRemoteInfo().getIPCam().getDeviceInfo().getModel();
        } catch (Exception e) {
            // the model is optional, leave it null
        }

        OpenAPIManager.getInstance().getDeviceController()
                .saveGlobalDeviceInfo(deviceInfo.getDeviceEseeId(),
                        deviceInfo.getSerialID(),
                        model,
                        info.getFwversion(),
                        info.getCh_count(),
                        null);
    }

    /**
     * Each queued key is checked once: it is removed before the check, so repeated connect or
     * remote events do not ask again. With promos switched off the usual refresh test runs
     * instead.
     */
    private void requestPromo(DeviceInfo deviceInfo) {
        if (mPerDeviceInfoList.contains(deviceInfo.getDeviceConnectKey())) {
            mPerDeviceInfoList.remove(deviceInfo.getDeviceConnectKey());
            boolean showPromo = !HabitCache.getNotRemindPromo();
            if (showPromo) {
                getFreeGoods(deviceInfo);
            } else if (mPerDeviceInfoList.size() == 0 && getPromo) {
                getData();
            }
        }
    }

    /**
     * Registers push nodes for devices not yet cached for this user. With a readable cache, only
     * eseeIds missing from it are requested; without one, every eligible id is. Eligible means an
     * eseeId, not isFromTutkSystem, and no port. The flag stops overlapping requests; it is
     * cleared when nothing needs asking or in the callback.
     */
    private void updatePushNode(List<DeviceInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        if (mRequestingPushNode.get()) {
            return;
        }

        mRequestingPushNode.set(true);

        List<String> requestEseeids = new ArrayList<>();

        boolean parseCacheSuc = false;
        String key = getPushNodeCacheKey();
        List<PushNodeInfo.ListBean> cachePushList = null;
        if (!TextUtils.isEmpty(key)) {
            String cacheContent = FileUtil.readFileToString(FileUtil.getCacheMessageDir() + key);
            if (!TextUtils.isEmpty(cacheContent)) {
                try {
                    PushNodeInfo cacheNodeInfo = JAGson.getInstance().fromJson(cacheContent, PushNodeInfo.class);
                    if (cacheNodeInfo != null && cacheNodeInfo.getList() != null) {
                        parseCacheSuc = true;
                        // One bean is reused for each lookup; contains compares with
                        // ListBean.equals.
                        PushNodeInfo.ListBean bean = new PushNodeInfo.ListBean();
                        cachePushList = cacheNodeInfo.getList();
                        for (DeviceInfo deviceInfo : list) {
                            String eseeid = deviceInfo.getDeviceEseeId();
                            if (!TextUtils.isEmpty(eseeid) && !deviceInfo.isFromTutkSystem()
                                    && deviceInfo.getPort() == null) {
                                bean.setEseeid(eseeid);
                                if (!cachePushList.contains(bean)) {
                                    requestEseeids.add(eseeid);
                                }
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!parseCacheSuc) {
            for (DeviceInfo deviceInfo : list) {
                String eseeid = deviceInfo.getDeviceEseeId();
                if (!TextUtils.isEmpty(eseeid) && !deviceInfo.isFromTutkSystem()
                        && deviceInfo.getPort() == null) {
                    requestEseeids.add(eseeid);
                }
            }
        }

        if (!requestEseeids.isEmpty()) {
            requestPushNode(requestEseeids.toArray(new String[0]), parseCacheSuc, key,
                    cachePushList);
        } else {
            mRequestingPushNode.set(false);
        }
    }

    /**
     * Asks for push nodes with the device's MAC, or a fixed string if reading it fails. On success
     * the result is written to a cache file kept for one day (86400000 ms). When a cache existed,
     * old entries are appended only if the new list is non-empty, so an empty reply leaves the old
     * file.
     */
    private void requestPushNode(String[] eseeids, final boolean parseCacheSuc,
                                 final String cacheKey, final List<PushNodeInfo.ListBean> list) {
        String macAddress;
        try {
            macAddress = NetworkUtil.getAddressMAC(mContext);
        } catch (Exception e) {
            e.printStackTrace();
            macAddress = "02:00:00:00:00:00";
        }
        OpenAPIManager.getInstance().getDeviceController()
                .getPushNodeServer(eseeids, macAddress, PushNodeInfo.class,
                        new JAResultListener<Integer, PushNodeInfo>() {
                            @Override
                            public void onResultBack(Integer errorCode, PushNodeInfo result, IOException e) {
                                mRequestingPushNode.set(false);
                                if (errorCode == 1) {
                                    String json = null;
                                    String compleCacheKey = FileUtil.getCacheMessageDir() + cacheKey;
                                    if (parseCacheSuc) {
                                        if (result.getList() != null && !result.getList().isEmpty()) {
                                            result.getList().addAll(list);
                                            json = JAGson.getInstance().toJson(result);
                                        }
                                    } else {
                                        json = JAGson.getInstance().toJson(result);
                                    }

                                    if (!TextUtils.isEmpty(json)) {
                                        LocalCacheManager utils = new LocalCacheManager.Builder()
                                                .setCache(new StringCache())
                                                .setMaxDuration(1 * 24 * 60 * 60 * 1000)
                                                .build();
                                        utils.removeTask(compleCacheKey);
                                        StringCache.StringSource source = new StringCache.StringSource(new File(compleCacheKey),
                                                json, true);
                                        utils.put(source, compleCacheKey, 10);
                                    }
                                }
                            }
                        });
    }

    /**
     * The cache name is the user name plus a fixed suffix passed through EncryptionUtil.encode, so
     * each user gets a separate cache file.
     */
    private String getPushNodeCacheKey() {
        String username = UserCache.getInstance().getUserName();
        byte[] bytes = (username + "@push$cache_key").getBytes();
        return EncryptionUtil.encode(bytes);
    }

    /**
     * A row whose status text is the wrong-password string gets the retry tip dialog and true, and
     * the caller stops. The dialog is built once and shown again on later calls.
     */
    private boolean isDevicePwdError(DeviceInfo deviceInfo) {
        if (getSourceString(SrcStringManager.SRC_devicelist_wrong_user_name_password).equals(deviceInfo.getConnectDescription())) {
            if (mTipDialog == null) {
                mTipDialog = new CommonTipDialog(getActivity());
                mTipDialog.show();
                mTipDialog.mTitleTv.setVisibility(View.VISIBLE);
                mTipDialog.mTitleTv.setText(SrcStringManager.SRC_device_password_error);
                mTipDialog.mContentTv.setText(SrcStringManager.SRC_password_errorAndRetry_again);
                mTipDialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
                mTipDialog.hideCancelBtn();
                mTipDialog.setContentMargins(-1.0F, 15.0F, -1.0F, 15.0F);
            } else {
                mTipDialog.show();
            }
            return true;
        }
        return false;
    }

    /**
     * Fills the waiting slot in mUpdateFwMaps with firmware data from the device's remote info,
     * then tests whether the batch is complete. Devices not already in the map are ignored, as is
     * everything when checks are off.
     */
    private void addDeviceFW(DeviceInfo device) {
        if (!HabitCache.shouldCheckFWVersion()) {
            return;
        }

        if (device == null || device.getRemoteInfo() == null || mUpdateFwMaps == null
                || TextUtils.isEmpty(device.getDeviceEseeId())
                || !mUpdateFwMaps.keySet().contains(device.getDeviceEseeId())) {
            return;
        }

        RemoteInfo.DeviceInfoClass deviceInfo = device.getRemoteInfo().getIPCam().getDeviceInfo();
        DeviceFWInfo fwInfo = new DeviceFWInfo();
        fwInfo.setFirmwareMagic(deviceInfo.getFWMagic());
        fwInfo.setDeviceSn(deviceInfo.getID());
        fwInfo.setOdmNum(deviceInfo.getOEMNumber());
        fwInfo.setSwVersion(deviceInfo.getFWVersion());
        fwInfo.setRelease(1);

        mUpdateFwMaps.put(device.getDeviceEseeId(), fwInfo);

        checkCondition2CheckFW();
    }

    /**
     * Sends the batch only when every waiting device has reported. For example, {A: info, B: null}
     * waits; if B goes offline and is removed, A alone completes it and is sent. The map is
     * cleared afterwards.
     */
    private void checkCondition2CheckFW() {
        if (mUpdateFwMaps == null) {
            return;
        }

        Set<String> eseeids = mUpdateFwMaps.keySet();
        int count = 0;
        for (String id : eseeids) {
            if (mUpdateFwMaps.get(id) != null) {
                count++;
            }
        }

        if (eseeids.size() > 0 && count == eseeids.size()) {
            checkFWVersion(mUpdateFwMaps.values().toArray(new DeviceFWInfo[0]));
            mUpdateFwMaps.clear();
        }
    }

    /**
     * Any reply turns later firmware checks off in HabitCache. Devices that have new firmware with
     * force update set are added once each to mUpdateFwDevices, and the first is offered.
     */
    private void checkFWVersion(DeviceFWInfo... infos) {
        if (infos == null || infos.length == 0) {
            return;
        }

        OpenAPIManager.getInstance().getDeviceController()
                .checkFWVersion(infos, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer errorCode, BaseInfo base, IOException e) {
                        HabitCache.setCheckFWVersion(false);
                        if (errorCode == 1 && base != null && !TextUtils.isEmpty(base.toString())) {
                            try {
                                List<DeviceCheckFWInfo> list = JAGson.getInstance().fromJson(base.toString(), new TypeToken<List<DeviceCheckFWInfo>>() {
                                }.getType());
                                if (list != null && !list.isEmpty()) {
                                    for (DeviceCheckFWInfo info : list) {
                                        // 是否有最新固件, 是否存在强制升级
                                        if (info.getNewFirmware() == 1 && info.getForceUpdate() == 1) {
                                            if (mUpdateFwDevices == null) {
                                                mUpdateFwDevices = new CopyOnWriteArrayList<>();
                                            }
                                            if (!mUpdateFwDevices.contains(info.getDeviceSN())) {
                                                mUpdateFwDevices.add(info.getDeviceSN());
                                            }
                                        }
                                    }
                                    handleFWUpgrade();
                                }
                            } catch (JsonSyntaxException se) {
                                se.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Offers the upgrade for the device at the head of the queue, but only while the fragment is
     * resumed and visible. The match against each row's remote device ID runs on the pool under
     * mLock, and the dialog is posted to the main thread.
     */
    private void handleFWUpgrade() {
        boolean ableCheck = isResumed() && getUserVisibleHint();
        if (!ableCheck) {
            return;
        }

        if (mUpdateFwDevices == null || mUpdateFwDevices.isEmpty() || mCachedThreadPool == null || mCachedThreadPool.isShutdown()) {
            return;
        }

        mCachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (mUpdateFwDevices == null || mUpdateFwDevices.isEmpty()) {
                    return;
                }

                try {
                    synchronized (mLock) {
                        final String deviceId = mUpdateFwDevices.get(0);
                        for (final DeviceInfo info : mData) {
                            if (info.getRemoteInfo() != null && deviceId.equals(info.getRemoteInfo().getIPCam().getDeviceInfo().getID())) {
                                // 显示升级固件弹窗
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showFWUpgradeDialog(deviceId, info);
                                    }
                                });
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts one device's upgrade. Non-single devices get protocol command 206 by sendDeviceData;
     * single devices get a RemoteHelper upgrade call with the current Unix time in seconds. The
     * connect key is recorded for reply matching.
     */
    private void doUpdateFWV2(final String deviceId, DeviceInfo deviceInfo) {
        if (deviceInfo.getBaseDeviceType() != DeviceInfo.BaseDeviceType.Single) {
            String params = SetDeviceProtocolUtil.getString(206, false, deviceInfo.getVerify(), "", "");
            JAConnector.sendDeviceData(deviceInfo.getDeviceConnectKey(), 0, params);
        } else {
            RemoteHelper.setDeviceFirmwareUpgrade(deviceInfo.getDeviceConnectKey(),
                    0, "",
                    deviceInfo.getDeviceUser(), deviceInfo.getDevicePwd(),
                    (int) (System.currentTimeMillis() / 1000));
        }
        mCurrentUpdateSn = deviceInfo.getDeviceConnectKey();

        // FW_UPDATE_ING marks an upgrade in progress. The timer is restarted so
        // each upgrade gets a fresh timeout window.
        mFWUpdateState = FW_UPDATE_ING;
        if (mFwTimer != null) {
            mFwTimer.cancel();
            mFwTimer.setDeviceId(deviceId);
            mFwTimer.setConnectKey(deviceInfo.getDeviceConnectKey());
            mFwTimer.setDeviceName(deviceInfo.getDeviceName());
            mFwTimer.start();
        }
        showFWUpgradeProgressDialog();
    }

    /**
     * The progress dialog starts at 30, then UpdateFwTimer.onTick sets it to the seconds left.
     */
    private void showFWUpgradeProgressDialog() {
        if (mFWProgressDialog == null) {
            mFWProgressDialog = new FWUpgradeProgressDialog(mContext);
            mFWProgressDialog.show();
        }
        mFWProgressDialog.setProgress(30);

        if (!mFWProgressDialog.isShowing()) {
            mFWProgressDialog.show();
        }
    }

    /**
     * Batch loop on the pool. It upgrades the queue's head device, waits on mLock, then removes
     * it, until the queue is empty; it then reports done and clears mFWRunnable. A non-null
     * mFWRunnable means a batch is running, so a second call does nothing.
     */
    private void notifyFWUpdate() {
        if (mUpdateFwDevices == null) {
            return;
        }

        if (mFWRunnable == null) {
            mFWRunnable = new Runnable() {
                @Override
                public void run() {
                    while (mUpdateFwDevices != null && !mUpdateFwDevices.isEmpty()) {
                        try {
                            synchronized (mLock) {
                                for (DeviceInfo info : mData) {
                                    if (info.getRemoteInfo() == null) {
                                        continue;
                                    }

                                    RemoteInfo.DeviceInfoClass deviceInfo = info.getRemoteInfo().getIPCam().getDeviceInfo();
                                    if (mUpdateFwDevices.get(0).equals(deviceInfo.getID())) {
                                        mCurrentUpdateSn = info.getDeviceConnectKey();
                                        // 升级固件
                                        doUpdateFW(false, info, mUpdateFwDevices.size() > 1);

                                        // wait() releases mLock while blocked, so other threads
                                        // can update mData during the upgrade.
                                        mLock.wait();

                                        mUpdateFwDevices.remove(0);

                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // 所有设备固件更新完成
                    mCurrentUpdateSn = "";
                    doUpdateFW(true, null, false);

                    // clear
                    mFWRunnable = null;
                }
            };

            if (mCachedThreadPool != null && !mCachedThreadPool.isShutdown()) {
                mCachedThreadPool.execute(mFWRunnable);
            }
        }
    }

    /**
     * Runs one step of the batch on the main thread. isEnd closes the batch dialog after a second;
     * otherwise it sends the upgrade, restarts the timer for mCurrentUpdateSn and shows the device
     * name, with "..." when more devices follow.
     */
    private void doUpdateFW(final boolean isEnd, final DeviceInfo info, final boolean hasNext) {
        if (mHandler == null) {
            return;
        }

        if (!isEnd && info == null) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isEnd) {
                    if (mFWDialog != null) {
                        mFWDialog.setUpdateDone(1 * 1000L);
                    }
                } else {
                    if (info.getBaseDeviceType() != DeviceInfo.BaseDeviceType.Single) {
                        String params = SetDeviceProtocolUtil.getString(206, false, info.getVerify(), "", "");
                        JAConnector.sendDeviceData(info.getDeviceConnectKey(), 0, params);
                    } else {
                        RemoteHelper.setDeviceFirmwareUpgrade(info.getDeviceConnectKey(),
                                0, "",
                                info.getDeviceUser(), info.getDevicePwd(),
                                (int) (System.currentTimeMillis() / 1000));
                    }

                    mFWUpdateState = FW_UPDATE_ING;
                    if (mFwTimer != null) {
                        mFwTimer.cancel();
                        mFwTimer.setConnectKey(mCurrentUpdateSn);
                        mFwTimer.start();
                    }

                    if (mFWDialog == null) {
                        mFWDialog = new UpdateFWDialog(mContext);
                        mFWDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                mFWDialog = null;
                            }
                        });
                    }
                    mFWDialog.show();
                    String text = info.getDeviceName() + getSourceString(SrcStringManager.SRC_devicelist_update_firmware);
                    if (hasNext) {
                        text = info.getDeviceName() + "..." + getSourceString(SrcStringManager.SRC_devicelist_update_firmware);
                    }
                    mFWDialog.setUpdateFwTv(text);
                }
            }
        });
    }

    /**
     * After a reboot report the device is set to parameter 9 so it is not skipped as connected,
     * and then the list is refetched on the main thread.
     */
    private void rebootRefresh(final String connectkey) {
        if (TextUtils.isEmpty(connectkey) || mCachedThreadPool.isShutdown()) {
            return;
        }

        mCachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (mLock) {
                    for (DeviceInfo device : mData) {
                        if (connectkey.equals(device.getDeviceConnectKey())) {
                            device.setConnectParameter(9);
                            break;
                        }
                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                });
            }
        });
    }

    /** 读取本地缓存的LTE信息并获取流量 */
    private void findCacheLte(DeviceInfo mDeviceInfo, int position) {
        // Reads the cached LTE block, if any, so the traffic request can include ICCID and phone
        // number; without it empty strings are sent. A broken file is logged and treated as
        // missing.
        RemoteInfo.LTEClass cacheLte = null;
        File remoteFile = LocalCacheManager.getCacheFile("", 10,
                mDeviceInfo.getDeviceConnectKey(), "lte");
        try {
            if (remoteFile.exists()) {
                try (InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(remoteFile))) {
                    cacheLte = JAGson.getInstance().fromJson(inputStreamReader, RemoteInfo.LTEClass.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (cacheLte == null) {
                getMobileTraffic("", mDeviceInfo.getDeviceEseeId(), "", position);
            } else {
                getMobileTraffic(cacheLte.getICCID(), mDeviceInfo.getDeviceEseeId(), cacheLte.getPhoneNumber(), position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /** 将卡信息写入设备 */
    private void SimCardInfoIntoDevice(DeviceInfo mDeviceInfo, SimCardInfo simCardInfo, int position) {
        // Copies SIM usage and LTE card data into the row, creating any missing part of
        // RemoteInfo, IPCam and LTE. Operator and signal are reset. notifyItemChanged re-enters
        // mDataObserver for this row, which passes the flow check again only if flow is still
        // -1.0F.
        mDeviceInfo.setFlow(simCardInfo.getData().getUsedFlow());//已使用流量
        mDeviceInfo.setAllFlow(simCardInfo.getData().getTotalFlow());//流量总量
        mDeviceInfo.setStopTime(simCardInfo.getData().getStopTime());//停用期
        mDeviceInfo.setCardState(simCardInfo.getData().getCardStatus());//卡状态

        RemoteInfo.LTEClass mLTE;
        RemoteInfo.IPCamClass mIPCamClass;
        RemoteInfo remoteInfo = mDeviceInfo.getRemoteInfo();

        // Creates whatever part of RemoteInfo -> IPCam -> LTE is missing so the SIM fields can be
        // stored. If IPCam exists but getLte() returns null, a new LTE block is created as well.
        if (remoteInfo == null) {
            remoteInfo = new RemoteInfo();
            mIPCamClass = new RemoteInfo.IPCamClass();
            mLTE = new RemoteInfo.LTEClass();
        } else {
            mIPCamClass = remoteInfo.getIPCam();
            if (mIPCamClass == null) {
                mIPCamClass = new RemoteInfo.IPCamClass();
                mLTE = new RemoteInfo.LTEClass();
            } else {
                mLTE = mIPCamClass.getLte();
                if (mLTE == null) {
                    mLTE = new RemoteInfo.LTEClass();
                }
            }
        }
        //更新卡片信息
        mLTE.setICCID(simCardInfo.getData().getIccid());
        mLTE.setPhoneNumber(simCardInfo.getData().getPhoneNum());
        mLTE.setOperatorsName("");
        mLTE.setSignal(0);

        mIPCamClass.setLte(mLTE);
        remoteInfo.setIPCam(mIPCamClass);
        //将新获得的信息设置给设备
        mDeviceInfo.setRemoteInfo(remoteInfo);
        mDeviceAdapter.notifyItemChanged(position);
    }

    /** 获取流量请求 */
    private void getMobileTraffic(final String iccid, final String eseeId, String phoneNum, final int position) {

        // Requests traffic and applies it on the UI thread if the activity is alive. The stored
        // position is trusted only while the row there still has the same eseeId; otherwise the
        // row is found again, and nothing happens if it is gone.
        OpenAPIManager.getInstance().getIOTController().getMobileTraffic(iccid, eseeId, phoneNum, SimCardInfo.class,
                new JAResultListener<Integer, SimCardInfo>() {
                    @Override
                    public void onResultBack(final Integer resultCode, final SimCardInfo simCardInfo, IOException e) {
                        if (getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (resultCode == 1 && simCardInfo != null) {
                                        isShoudGetTraffic = false;
                                        // position was taken when the request started; if the
                                        // adapter data changed in the meantime the device is
                                        // looked up again by its eseeId.
                                        List<DeviceInfo> adapterData = mDeviceAdapter.getData();
                                        int index = -1;
                                        if (position >= 0 && position < adapterData.size()
                                                && TextUtils.equals(eseeId, adapterData.get(position).getDeviceEseeId())) {
                                            index = position;
                                        } else {
                                            for (int i = 0; i < adapterData.size(); i++) {
                                                if (TextUtils.equals(eseeId, adapterData.get(i).getDeviceEseeId())) {
                                                    index = i;
                                                    break;
                                                }
                                            }
                                        }
                                        if (index < 0) {
                                            return;
                                        }
                                        DeviceInfo mDeviceInfo = adapterData.get(index);
                                        if (!TextUtils.isEmpty(simCardInfo.getAck())) {
                                            // Ack "200" fills the row and caches the card under
                                            // the eseeId, matching the key dataChange reads. Ack
                                            // "506" stores false so the device is never asked
                                            // again.
                                            if ("200".equals(simCardInfo.getAck())) {
                                                //更新卡信息
                                                SimCardInfoIntoDevice(mDeviceInfo, simCardInfo, index);
                                                //本地缓存sim卡信息
                                                cacheSimCardInfo(mDeviceInfo.getDeviceEseeId(), simCardInfo);

                                            } else if ("506".equals(simCardInfo.getAck())){
                                                deviceInfoSP.edit().putBoolean(mDeviceInfo.getDeviceEseeId() + "1",false).apply();
                                            }
                                        }
                                    } else{
                                        isShoudGetTraffic = true;
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    /** 进入云录像 */
    private void jupeIntoCloudRecord(DeviceInfo mDeviceInfo, int channel) {
        // Despite its name this opens local playback: gateways pick a channel first, others open
        // directly. A wrong password stops it.
        if (isDevicePwdError(mDeviceInfo)) {
            //密码错误不允许跳转
            return;
        }
        //网关设备需要二级选择
        if (mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway) {
            showChannelDialog(mCurrentItemClickInfo);
        } else {
            handleOpenDisplayActivity(true);
        }
    }

    private void handleLocalDevice() {
    }

    /**
     * Toolbar搜索工具
     */
    @OnClick(2131493129) void onClickDeleteContent(View view) {
        // Clearing the text runs the watcher, which restores the full list.
        searchDevicesEt.setText("");
    }

    /**
     * Clears the search, drops focus (which resets the layout in SearchFocusChangeListener) and
     * hides the keyboard.
     */
    @OnClick(2131493073) void onClickCancelSearch(View view) {
        searchDevicesEt.setText("");
        searchDevicesEt.clearFocus();
        hideSoftInputWindow(view);
    }

    private void hideSoftInputWindow(View view) {
        // Hides the keyboard only when the input method is active.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 获取相关设备
     */
    private List<DeviceInfo> findRelativeDevices(String searchText) {
        // Case-insensitive substring match on eseeId or name; rows missing either are left out.
        // For example "cam" matches a device named "Front Camera". Returns the shared mFilterList
        // itself.
        mFilterList.clear();
        if (searchText.isEmpty()) {
            mFilterList.addAll(mData);
        } else {
            String filterDevicesEseeId, filterDeviceName;
            for (DeviceInfo deviceInfo : mData) {
                filterDevicesEseeId = deviceInfo.getDeviceEseeId();
                filterDeviceName = deviceInfo.getDeviceName();
                if (!TextUtils.isEmpty(filterDevicesEseeId) && !TextUtils.isEmpty(filterDeviceName)) {
                    if (filterDevicesEseeId.toLowerCase().contains(searchText.toLowerCase()) || filterDeviceName.toLowerCase().contains(searchText.toLowerCase())) {
                        mFilterList.add(deviceInfo);
                    }
                }
            }
        }
        return mFilterList;
    }

    /**
     * 相关设备
     */
    private void handleRelativeDevicesResult(List<DeviceInfo> filterList, String searchText) {
        // The adapter is pointed at mFilterList. With no results the message is shown with the
        // search text coloured, found by indexOf in the formatted message.
        mDeviceAdapter.setData(mFilterList);

        if (filterList.size() == 0) {
            searchNoDataLayout.setVisibility(View.VISIBLE);
            String searchNoDataTitle = String.format(getString(SrcStringManager.SRC_search_no_relate_content), searchText);
            SpannableStringBuilder builder = new SpannableStringBuilder(searchNoDataTitle);
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(com.bravora.modulemain.R.color.src_text_c16));
            int searchTextIndex = searchNoDataTitle.indexOf(searchText);
            builder.setSpan(blackSpan, searchTextIndex, searchTextIndex + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            searchNoDataTv.setText(builder);
        } else {
            searchNoDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 监听相关事件
     */
    class SearchFocusChangeListener implements View.OnFocusChangeListener {
        /**
         * While the search box has focus the cancel and clear buttons show and the adapter stops
         * asking for focus. Losing focus restores the style's layout manager and sets the adapter
         * again, which rebinds every row.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                cancelSearchTv.setVisibility(View.VISIBLE);
                clearInputIv.setVisibility(View.VISIBLE);
                mDeviceAdapter.setNeedFocus(false);
            } else {
                cancelSearchTv.setVisibility(View.GONE);
                clearInputIv.setVisibility(View.GONE);
                mDeviceAdapter.setNeedFocus(true);
                if (!isDifferentStyle) {
                    mDeviceRecycler.setLayoutManager(mLinearLayoutManager);
                } else {
                    mDeviceRecycler.setLayoutManager(mGridLayoutManager);
                }
                mDeviceRecycler.setAdapter(mDeviceAdapter);
            }
        }
    }

    //*******************************Listener**********************************//
    public void setGuideListener(GuideListener listener) {
        // Supplies the callback used by updateUI to show the guide.
        mGuideListener = listener;
    }

    /**
     * 固件升级计时器
     */
    private class UpdateFwTimer extends CountDownTimer {

        /**
         * Upgrade watchdog. It ticks every second, updating the progress with the seconds left.
         * With under 10 seconds left it broadcasts a synthetic success reply for mConnectKey,
         * which the remote-data handler takes as the upgrade result. It also cancels this timer
         * and returns the state to idle, so onFinish then does nothing.
         */
        private String mDeviceId = "";
        private String mDeviceName;
        private String mConnectKey;

        public UpdateFwTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mFWProgressDialog != null) {
                mFWProgressDialog.setProgress((int) (millisUntilFinished / 1000));
            }

            if (millisUntilFinished < 10 * 1000) {
                // On a 30-second timer this fires on the ticks after about 20 seconds have passed.
                Intent mIntent = new Intent("ja_result_remote_data");
                Bundle mBundle = new Bundle();
                mBundle.putInt("ja_key_remote_index", 0);
                mBundle.putString("ja_key_remote_message", "{\"option\":\"success\"}");
                mBundle.putString("ja_key_remote_device", mConnectKey);
                mBundle.putString("ja_key_connect_message", mConnectKey);
                mIntent.putExtras(mBundle);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent);
            }
        }

        @Override
        public void onFinish() {
            // Acts only if this timer still belongs to the update in progress: the connect key
            // must equal mCurrentUpdateSn and the state must still be FW_UPDATE_ING, so a stale timer from
            // an earlier update cannot cancel a newer one or show a second failure toast.
            if (mCurrentUpdateSn != null && mCurrentUpdateSn.equals(mConnectKey) && mFWUpdateState == FW_UPDATE_ING) {
                mUpdateFwDevices.remove(mDeviceId);
                mFWUpdateState = FW_UPDATE_IDLE;
                if (mFWProgressDialog != null) {
                    mFWProgressDialog.dismiss();
                }

                AlertToast mAlertToast = new AlertToast(mContext);
                mAlertToast.setImageResource(R.mipmap.icon_devicelist_update_fail);
                mAlertToast.setImageText(SrcStringManager.SRC_devicelist_firmware_update_no_respond);
                mAlertToast.setTextColor(getResources().getColor(R.color.common_utils_black_80_transparent));
                mAlertToast.setBackground(getResources().getDrawable(R.drawable.main_shape_dialog_withe_bg));
                mAlertToast.show();
            }
        }

        public String getDeviceId() {
            return mDeviceId;
        }

        public void setDeviceId(String deviceId) {
            mDeviceId = deviceId;
        }

        public String getDeviceName() {
            return mDeviceName;
        }

        public void setDeviceName(String deviceName) {
            mDeviceName = deviceName;
        }

        public String getConnectKey() {
            return mConnectKey;
        }

        public void setConnectKey(String connectKey) {
            mConnectKey = connectKey;
        }
    }

    /**
     * 设备连接广播
     */
    private class DeviceConnectReceiver extends BroadcastReceiver {
        /**
         * Follows connect and remote replies for the cloud device in mCloudDeviceInfo. While
         * isCloudConnect or isBindConnect is set, connect states become connectHandler results,
         * with one retry on failure. While isBindRemote or isAutoBind is set, a remote reply for
         * the device ends the bind with a success or failure dialog.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mCloudDeviceInfo == null || TextUtils.isEmpty(mCloudDeviceInfo.getDeviceConnectKey()) || TextUtils.isEmpty(mCloudDeviceInfo.getVerify())) {
                return;
            }

            String action = intent.getAction();
            final Bundle bundle = intent.getExtras();

            Log.d("DeviceListFragment", "action: " + action + " bundle: " + bundle + " isCloudConnect: " + isCloudConnect + " isBindConnect: " + isBindConnect + " isBindRemote: " + isBindRemote + " isAutoBind: " + isAutoBind);
            if (action.equals("ja_result_connect")) {
                if (isCloudConnect || isBindConnect) {
                    // Only broadcasts for the cloud device's connect key count.
                    if (bundle.getString("ja_key_connect_message").equals(mCloudDeviceInfo.getDeviceConnectKey())) {
                        int connectState = bundle.getInt("ja_key_connect_state");

                        Log.d("DeviceListFragment", " 当前连接状态-->" + connectState);
                        Log.d("DeviceListFragment", "onReceive: connect time:" + mConnectTime);
                        switch (connectState) {
                            case 0:
                            case 1:
                                Log.i("DeviceListFragment", "onReceive: ---------连接中");
                                break;
                            case 10:
                                Log.i("DeviceListFragment", "onReceive: -----用户名或密码错误");
                                connectHandler.sendEmptyMessage(CONNECT_ERROR);
                                break;
                            // States 8 and 11 only log and fall through to the failure handling of
                            // state 2.
                            case 8:
                                Log.i("DeviceListFragment", "onReceive: ------连接断开");
                            case 11:
                                Log.i("DeviceListFragment", "onReceive: --------连接超时");
                            case 2:
                                Log.i("DeviceListFragment", "onReceive: -----连接失败");
                                mConnectTime++;
                                if (mConnectTime < MAX_CONNECT_TIME) {
                                    connectToDevice(mCloudDeviceInfo.getDeviceConnectKey(), mCloudDeviceInfo.getVerify(), mCloudChannel);
                                } else {
                                    connectHandler.sendEmptyMessage(CONNECT_FAILURE);
                                }
                                break;
                            // Disconnect states 9 and 12 report failure only once the retries are
                            // used up; before that the running retry decides.
                            case 9:
                            case 12:
                                Log.i("DeviceListFragment", "onReceive: ---------------连接断开");
                                if (mConnectTime >= MAX_CONNECT_TIME) {
                                    connectHandler.sendEmptyMessage(CONNECT_FAILURE);
                                }
                                break;
                            case 6:
                                Log.i("DeviceListFragment", "onReceive: --------连接成功");
                                connectHandler.sendEmptyMessage(CONNECT_SUCCESS);
                                break;
                        }
                    }
                }
            } else if (action.equals("ja_result_remote_data")) {
                if ((isBindRemote || isAutoBind) && bundle.getString("ja_key_remote_device").equals(mCloudDeviceInfo.getDeviceConnectKey())) {
                    String remoteMsg = bundle.getString("ja_key_remote_message");
                    Log.d("DeviceListFragment", "onReceive: remoteMsg->" + remoteMsg);
                    if (isBindRemote) {
                        // The bind watchdog is cancelled as soon as the device answers. An empty
                        // reply or one without "success" shows type 5.
                        if (mBindTimer != null) {
                            mBindTimer.cancel();
                        }
                        if (TextUtils.isEmpty(remoteMsg)) {
                            showCloudAlertDialog(mCloudDeviceInfo, mCloudChannel, 5);
                        } else if (remoteMsg.contains("option")) {
                            if (remoteMsg.contains("success")) {
                                showCloudAlertDialog(mCloudDeviceInfo, mCloudChannel, 4);
                            } else {
                                showCloudAlertDialog(mCloudDeviceInfo, mCloudChannel, 5);
                            }
                        }
                    } else if (isAutoBind) {
                        if (myTimer != null) {
                            myTimer.cancel();
                        }
                        // The auto-bind result goes through mHandler, where the message code is
                        // also the dialog type: 6 success, 7 failed.
                        if (TextUtils.isEmpty(remoteMsg)) {
                            mHandler.sendEmptyMessage(WHAT_OPENCLOUD_FAILED);
                        } else if (remoteMsg.contains("option")) {
                            if (remoteMsg.contains("success")) {
                                mHandler.sendEmptyMessage(WHAT_OPENCLOUD_SUCCEED);
                            } else {
                                mHandler.sendEmptyMessage(WHAT_OPENCLOUD_FAILED);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新缩略图线程
     */
    private class DeviceThumbHandleImpl implements Runnable {
        /**
         * Sets a new thumbnail path on the row whose connect key matches, with a fresh timestamp
         * signature so the new image is not mistaken for the old one. The row's index is counted
         * while walking.
         */
        private Bundle mBundle;
        private String mFileName;
        private String mConnectKey;

        public DeviceThumbHandleImpl(Bundle bundle) {
            super();
            mBundle = bundle;
            mConnectKey = mBundle.getString("thumb_update_device_key");
            mFileName = mBundle.getString("thumb_update_file_name");
        }

        @Override
        public void run() {
            synchronized (mLock) {
                int index = 0;
                for (DeviceInfo deviceInfo : mData) {
                    if (TextUtils.isEmpty(deviceInfo.getDeviceConnectKey()) || !deviceInfo.getDeviceConnectKey().equals(mConnectKey)) {
                        index++;
                        continue;
                    }

                    Log.d("DeviceListFragment", "run: -------> " + deviceInfo.getDeviceName() + " " + deviceInfo.getDeviceConnectKey() + " " + mFileName);
                    deviceInfo.setThumbPath(mFileName);
                    deviceInfo.setThumbStringSignature(String.valueOf(System.currentTimeMillis()));
                    Message mMessage = new Message();
                    mMessage.what = WHAT_UPDATE_DATA;
                    mMessage.arg1 = index;
                    mHandler.sendMessage(mMessage);
                    break;
                }
            }
        }
    }

    /**
     * Applies one broadcast to the rows on a pool thread. The type is "ja_result_connect",
     * "ja_result_remote_data", "ja_key_video_service" or "ja_key_pir".
     */
    private class DeviceStateHandleImpl implements Runnable {

        private String mType;

        private Bundle mBundle;


        public DeviceStateHandleImpl(Bundle bundle, String type) {
            super();
            mBundle = bundle;
            mType = type;
        }

        @Override
        public void run() {

            // Reading the size and rows needs a list, so a null mData stops here.
            if (mData == null) {
                return;
            }
            Log.d("DeviceListFragment", "run: ---->处理类型:" + mType);

            if ("ja_result_connect".equals(mType)) {

                // Holds the list as it was when the task started, so a swap of mData during the
                // loop does not change the bounds.
                final List<DeviceInfo> statusData = mData;

                final int connectIndex = mBundle.getInt("ja_key_connect_index");
                final String connectKey = mBundle.getString("ja_key_connect_message");
                final int connectState = mBundle.getInt("ja_key_connect_state");

                // Only slot 0 reports status, except state 6 from any slot. State 15 is dropped.
                if (connectIndex != 0 && connectState != 6) {
                    return;
                }

                if (connectState == 15) {
                    return;
                }

                synchronized (mLock) {

                    for (int listIndex = 0, len = statusData.size(); listIndex < len; listIndex++) {

                        // getResources needs the fragment attached, so the walk stops once it is
                        // detached.
                        if (!isAdded()) {
                            return;
                        }

                        final DeviceInfo info = statusData.get(listIndex);
                        if (TextUtils.isEmpty(info.getDeviceConnectKey())) {
                            continue;
                        }

                        if (info.getDeviceConnectKey().equals(connectKey)) {
                            Log.i("DeviceListFragment", "run: ------>设备昵称：" + info.getDeviceName() + " 设备标识：" + connectKey
                                    + " 设备状态：" + connectState + " 当前线程名称：" + Thread.currentThread().getName());
                            String description = "";
                            switch (connectState) {
                                // 设备连接上
                                case 6: {
                                    // For state 6, NVRs and port "80" devices are marked online at
                                    // once. Others are marked online here only if they already
                                    // have remote info or need a pre-connect; otherwise the
                                    // remote-info reply marks them online. Until then the
                                    // description stays empty and no redraw is sent.
                                    if ((info.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR) ||
                                            (!TextUtils.isEmpty(info.getPort()) && info.getPort().equals("80"))) {
                                        description = getResources().getString(SrcStringManager.SRC_myDevice_online);
                                    }
                                    if (connectIndex == 0 && info.getRemoteInfo() == null) {
                                        if (!info.isNeedPreConnect()) {
                                            getDeviceRemoteInfo(info);
                                            // The first connect of an eligible device queues it in
                                            // the firmware batch, with the same ownership and
                                            // "don't remind" rules as updateUI.
                                            if (HabitCache.shouldCheckFWVersion() && !TextUtils.isEmpty(info.getDeviceEseeId())
                                                    && (TextUtils.isEmpty(info.getPort()) || !info.getPort().equals("80"))
                                                    && !info.isFromTutkSystem() && (info.getBaseDeviceType() != DeviceInfo.BaseDeviceType.NVR || (!TextUtils.isEmpty(info.getSerialID()) && info.getSerialID().startsWith("JAT")))) {
                                                long shareID = 0;
                                                try {
                                                    shareID = Long.parseLong(info.getShareID());
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }
                                                if (mUpdateFwMaps != null) {
                                                    String cacheFwStrings = HabitCache.getNoRemindFWUpgrade();
                                                    List<String> cacheFwDevices = JAGson.getInstance().fromJson(cacheFwStrings, new TypeToken<List<String>>() {
                                                    }.getType());
                                                    if (!cacheFwDevices.contains(info.getDeviceConnectKey())) {
                                                        if (shareID == 0) {
                                                            mUpdateFwMaps.put(info.getDeviceEseeId(), null);
                                                        } else if (info.getShareState() != 0) {
                                                            DeviceSharePermissionManager deviceSharePermissionManager = new DeviceSharePermissionManager();
                                                            deviceSharePermissionManager.setPermission(info.getShareState());
                                                            if (deviceSharePermissionManager.isAllow(DeviceSharePermissionManager.SHARE_SETTING)) {
                                                                mUpdateFwMaps.put(info.getDeviceEseeId(), null);
                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                        } else {
                                            description = getResources().getString(SrcStringManager.SRC_myDevice_online);
                                        }
                                    } else {
                                        description = getResources().getString(SrcStringManager.SRC_myDevice_online);
                                    }

                                    // A successful connect also runs the free-package check once
                                    // for the device.
                                    requestPromo(info);
                                    break;
                                }
                                // 设备离线
                                case 2:
                                case 9:
                                case 11:
                                case 12: {
                                    // States 2, 9, 11 and 12 mark the device offline. Such a
                                    // device leaves the promo queue, fails a running auto-bind,
                                    // and leaves the firmware batch so the others can be checked.
                                    description = getResources().getString(SrcStringManager.SRC_myDevice_offline);
                                    if (mPerDeviceInfoList.contains(info.getDeviceConnectKey())) {
                                        mPerDeviceInfoList.remove(info.getDeviceConnectKey());
                                        if (mPerDeviceInfoList.size() == 0 && getPromo) {
                                            getData();
                                        }
                                    }
                                    info.refreshOfflineTime();
                                    if (!info.isNeedPreConnect()) {
                                        if (isAutoBind && info.getDeviceConnectKey().equals(mCloudDeviceInfo.getDeviceConnectKey())) {
                                            mHandler.sendEmptyMessage(WHAT_OPENCLOUD_FAILED);
                                        }
                                        if (HabitCache.shouldCheckFWVersion() && !TextUtils.isEmpty(info.getDeviceEseeId())) {
                                            if (mUpdateFwMaps != null) {
                                                mUpdateFwMaps.remove(info.getDeviceEseeId());
                                                checkCondition2CheckFW();
                                            }
                                        }

                                    }
                                    break;
                                }


                                case 0:
                                case 1: {
                                    // States 0 and 1 show "connecting".
                                    description = getResources().getString(SrcStringManager.SRC_myDevice_connection);
                                    break;
                                }
                                // 设备密码错误
                                case 10: {
                                    // State 10 marks a wrong password with the same clean-up as
                                    // offline; pre-connect devices keep their server-given status.
                                    if (!info.isNeedPreConnect()) {
                                        description = getResources().getString(SrcStringManager.SRC_devicelist_wrong_user_name_password);
                                        if (isAutoBind && info.getDeviceConnectKey().equals(mCloudDeviceInfo.getDeviceConnectKey())) {
                                            mHandler.sendEmptyMessage(WHAT_OPENCLOUD_FAILED);
                                        }
                                        if (HabitCache.shouldCheckFWVersion() && !TextUtils.isEmpty(info.getDeviceEseeId())) {
                                            if (mUpdateFwMaps != null) {
                                                mUpdateFwMaps.remove(info.getDeviceEseeId());
                                                checkCondition2CheckFW();
                                            }
                                        }
                                        if (mPerDeviceInfoList.contains(info.getDeviceConnectKey())) {
                                            mPerDeviceInfoList.remove(info.getDeviceConnectKey());
                                            if (mPerDeviceInfoList.size() == 0 && getPromo) {
                                                getData();
                                            }
                                        }
                                    }
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }

                            // Pre-connect devices ignore states 0, 9 and 12, so a status from the
                            // server is not overwritten by slot noise.
                            if (info.isNeedPreConnect() && (connectState == 0 ||
                                    connectState == 9 ||
                                    connectState == 12)) {
                                break;
                            }

                            // A row already at 10 (wrong password) is not changed by a later 12.
                            if (info.getConnectParameter() == 10 &&
                                    (connectState == 12)) {
                                break;
                            }

                            info.setConnectParameter(connectState);

                            // Only a state that produced a description redraws the row; the
                            // parameter is stored either way.
                            if (!TextUtils.isEmpty(description)) {
                                info.setConnectDescription(description);
                                Message message = new Message();
                                message.what = WHAT_UPDATE_DATA;
                                message.arg1 = listIndex;
                                mHandler.sendMessage(message);
                            }
                            break;
                        }
                    }
                }

            } else if ("ja_result_remote_data".equals(mType)) {
                final String connectKey = mBundle.getString("ja_key_remote_device");

                String remoteMessage = mBundle.getString("ja_key_remote_message");
                // While an upgrade is in progress (FW_UPDATE_ING), remote data is read only as the upgrade
                // result; normal device updates are skipped until the state returns to FW_UPDATE_IDLE.
                if (mFWUpdateState == FW_UPDATE_ING) {
                    //处理升级结果
                    if (!TextUtils.isEmpty(remoteMessage)) {
                        if (remoteMessage.contains("option")) {
                            // Only a reply from the device being upgraded, matching the timer's
                            // key, ends it. The timer is cancelled, and the device is removed, the
                            // progress closed and the done prompt shown on the main thread. The
                            // state returns to idle so ordinary remote data is handled again.
                            if (mCurrentUpdateSn != null && mCurrentUpdateSn.equals(connectKey)) {
                                if (mFwTimer != null && mFwTimer.getConnectKey().equals(connectKey)) {
                                    mFwTimer.cancel();
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mUpdateFwDevices.remove(mFwTimer.getDeviceId());
                                            if (mFWProgressDialog != null && mFWProgressDialog.isShowing()) {
                                                mFWProgressDialog.dismiss();
                                            }
                                            showFWUpgradePromptDialog(mFwTimer.getDeviceName());
                                        }
                                    });
                                }
                                mFWUpdateState = FW_UPDATE_IDLE;
                            }
                        }
                    }
                } else {
                    synchronized (mLock) {
                        DeviceInfo deviceInfo = null;
                        for (DeviceInfo item : mData) {
                            // A row matches on connect key or eseeId equal to the reply's key. IP
                            // devices (port set) also match when their connect key contains it.
                            boolean isEquals = (!TextUtils.isEmpty(item.getDeviceConnectKey()) && (item.getDeviceConnectKey().equals(connectKey) || item.getDeviceEseeId().equals(connectKey)))
                                    || (item.getPort() != null && item.getDeviceConnectKey().contains(connectKey));
                            if (isEquals) {
                                deviceInfo = item;
                            } else {
                                continue;
                            }

                            // A reply containing "Authorization failed" marks the device as wrong
                            // password and redraws it.
                            if (!TextUtils.isEmpty(remoteMessage) && remoteMessage.contains("Authorization failed")) {
                                if (!getResources().getString(SrcStringManager.SRC_devicelist_wrong_user_name_password).equals(deviceInfo.getConnectDescription())) {

                                    deviceInfo.setConnectDescription(getResources().getString(SrcStringManager.SRC_devicelist_wrong_user_name_password));
                                }
                                Message message = new Message();
                                message.what = WHAT_UPDATE_DATA;
                                message.arg1 = mData.indexOf(item);
                                mHandler.sendMessage(message);
                            }

                            if (deviceInfo != null) {
                                RemoteInfo remoteInfo;
                                try {
                                    // The reply is parsed as RemoteInfo. Parse errors and missing
                                    // parts fall to the catch at the end and only log.
                                    remoteInfo = JAGson.getInstance().fromJson(remoteMessage, RemoteInfo.class);
                                    if (remoteInfo.getIPCam() != null) {
                                        cacheRemoteInfo(remoteInfo, deviceInfo);
                                        cacheGlobalDeviceInfo(remoteInfo, deviceInfo);
                                        requestPromo(deviceInfo);

                                        if (remoteInfo.getIPCam().getDeviceInfo() != null) {
                                            boolean needRefresh = false;
                                            if (!deviceInfo.isNeedPreConnect()) {
                                                try {
                                                    if (deviceInfo.getRemoteInfo() != null) {
                                                        // The LTE block from the previous remote info is
                                                        // carried over, since a new reply may lack it.
                                                        remoteInfo.getIPCam().setLte(deviceInfo.getRemoteInfo().getIPCam().getLte());
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                // For gateways, thumbnails of channels with status 0
                                                // are deleted. When the new reply has no channel
                                                // status, the previous one is kept.
                                                if (deviceInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway) {

                                                    // 通道状态不全时忽略
                                                    try {
                                                        List<RemoteInfo.ChannelStatusClass> channelStatusClassList = remoteInfo.getIPCam().getChannelStatus();
                                                        for (int i = 0; i < channelStatusClassList.size(); i++) {
                                                            RemoteInfo.ChannelStatusClass channelStatusClass = channelStatusClassList.get(i);
                                                            Log.d("DeviceListFragment", "run: hqh21 i = " + i + ", status = " + channelStatusClass.getStatus());
                                                            if (channelStatusClass.getStatus() == 0) {
                                                                boolean res = ThumbManager.getInstance().deleteThumb(deviceInfo.getDeviceConnectKey(), i);
                                                                Log.d("DeviceListFragment", "run: delete hqh21 i = " + i + ", res = " + res);
                                                            }
                                                        }
                                                    } catch (NullPointerException e) {

                                                    }
                                                    if (deviceInfo.getRemoteInfo() != null) {
                                                        if (remoteInfo.getIPCam().getChannelStatus() == null) {
                                                            List<RemoteInfo.ChannelStatusClass> channelStatusClassList = deviceInfo.getRemoteInfo().getIPCam().getChannelStatus();
                                                            remoteInfo.getIPCam().setChannelStatus(channelStatusClassList);
                                                        }
                                                    }

                                                }

                                                // A full device-info reply replaces the stored
                                                // remote info, marks the device online, refreshes
                                                // its offline time and, if it carries a firmware
                                                // version, fills its firmware batch slot.
                                                deviceInfo.setRemoteInfo(remoteInfo);
                                                deviceInfo.setConnectDescription(getResources().getString(SrcStringManager.SRC_myDevice_online));
                                                needRefresh = true;
                                                deviceInfo.refreshOfflineTime();
                                                RemoteInfo.DeviceInfoClass deviceInfo1 = remoteInfo.getIPCam().getDeviceInfo();
                                                if (!TextUtils.isEmpty(deviceInfo1.getFWVersion()))
                                                    addDeviceFW(deviceInfo);
                                            }
                                            if (remoteMessage.contains("\"Feature\"") && remoteMessage.contains("\"Live\"") && remoteMessage.contains("\"Record\"") && remoteInfo.getIPCam().getFeature() != null) {
                                                // If Live or Record is enabled the video service is
                                                // 1; if neither is, -1, which blocks play in
                                                // onItemClick.
                                                int service = (remoteInfo.getIPCam().getFeature().isLive() || remoteInfo.getIPCam().getFeature().isRecord()) ? 1 : -1;
                                                deviceInfo.setVideoService(service);
                                                needRefresh = true;
                                            }

                                            if (needRefresh) {
                                                Message message = new Message();
                                                message.what = WHAT_UPDATE_DATA;
                                                message.arg1 = mData.indexOf(item);
                                                mHandler.sendMessage(message);
                                            }
                                            // Pre-connect devices stop after the device info;
                                            // upload sync and motion tips are not done for them.
                                            if (deviceInfo.isNeedPreConnect()) {
                                                break;
                                            }
                                        }
                                        if (remoteInfo.getIPCam().getOsscloudSetting() != null && remoteInfo.getIPCam().getOsscloudSetting().getUpload() != null) {
                                            if (deviceInfo.isEnableCloudRecord()) {
                                                boolean isChange = false;
                                                for (int j = 0; j < remoteInfo.getIPCam().getOsscloudSetting().getUpload().size(); j++) {
                                                    // Upload IDs are 1-based, so ID 3 maps to camera
                                                    // index 2. A channel marked on the server (status 1)
                                                    // whose upload is off on the device is pushed on; a
                                                    // channel off on the server but uploading is pushed
                                                    // off.
                                                    int id = remoteInfo.getIPCam().getOsscloudSetting().getUpload().get(j).getID() - 1;
                                                    if (deviceInfo.getCameraList().get(id).getCloudId() > 0 && deviceInfo.getCameraList().get(id).getCloudStatus() == 1 && !remoteInfo.getIPCam().getOsscloudSetting().getUpload().get(j).isEnabled()) {
                                                        String num = "[" + deviceInfo.getCameraList().get(id).getCloudId() + "]";
                                                        isChange = true;
                                                        synchronousCloud(deviceInfo, num, true);
                                                    }
                                                    if (deviceInfo.getCameraList().get(id).getCloudId() > 0 && deviceInfo.getCameraList().get(id).getCloudStatus() == 0 && remoteInfo.getIPCam().getOsscloudSetting().getUpload().get(j).isEnabled()) {
                                                        String num = "[" + deviceInfo.getCameraList().get(id).getCloudId() + "]";
                                                        isChange = true;
                                                        synchronousCloud(deviceInfo, num, false);
                                                    }
                                                }

                                                // If this is the auto-bind device and settings had
                                                // to be pushed, loading is shown and a 3-second
                                                // MyTimer started, which DeviceConnectReceiver
                                                // cancels on the device's reply. If nothing changed
                                                // the auto-bind simply ends.
                                                if (isAutoBind && isChange && deviceInfo.getDeviceConnectKey().equals(mCloudDeviceInfo.getDeviceConnectKey())) {
                                                    mHandler.sendEmptyMessage(WHAT_SHOW_LOADING);
                                                    mHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            myTimer = new MyTimer(3000, 1000);
                                                            myTimer.start();
                                                        }
                                                    });
                                                } else if (isAutoBind && !isChange && deviceInfo.getDeviceConnectKey().equals(mCloudDeviceInfo.getDeviceConnectKey())) {
                                                    isAutoBind = false;
                                                }
                                            }
                                        }

                                        // Fragment.isVisible() gates the tip scan, while the
                                        // isVisible field below decides between showing and
                                        // queuing.
                                        if (isVisible()) {
                                            String num;
                                            if (deviceInfo.getChannelCount() != 1) {
                                                num = "";
                                                // For multi-channel devices, battery channels with
                                                // active cloud, upload type 0 or 2, online status
                                                // and PIR status 1 (off, per the comment in the PIR
                                                // branch) are listed 1-based. For example, indexes 0
                                                // and 2 build "1,3," and the trailing comma is cut
                                                // to "1,3".
                                                for (int j = 0; j < remoteInfo.getIPCam().getChannelStatus().size(); j++) {
                                                    if (remoteInfo.getIPCam().getChannelInfo().get(j).getDeviceType().contains("BATTERY_IPC") && deviceInfo.getCameraList().get(j).getCloudId() > 0 && deviceInfo.getCameraList().get(j).getCloudStatus() == 1 && (remoteInfo.getIPCam().getOsscloudSetting().getUpload().get(j).getType() == 0 || remoteInfo.getIPCam().getOsscloudSetting().getUpload().get(j).getType() == 2)) {
                                                        if (remoteInfo.getIPCam().getChannelStatus().get(j).getStatus() == 1 && remoteInfo.getIPCam().getChannelStatus().get(j).getPIRStatus() == 1) {
                                                            num = num + (j + 1) + ",";
                                                        }
                                                    }
                                                }
                                                if (num.length() > 0 && mMotionNotOnDeviceList.contains(deviceInfo.getDeviceConnectKey())) {
                                                    mMotionNotOnDeviceList.remove(deviceInfo.getDeviceConnectKey());
                                                    String ary = num.substring(0, num.length() - 1);
                                                    if (isVisible) {
                                                        showMotionNotOnTip(deviceInfo, ary, 1);
                                                    } else {
                                                        HashMap<String, Object> params = new HashMap<>();
                                                        params.put("info", deviceInfo);
                                                        params.put("channel", num.substring(0, num.length() - 1));
                                                        params.put("type", 1);
                                                        mShowMotionDeviceList.add(params);
                                                    }

                                                }
                                            } else {
                                                // A single device with active cloud, motion
                                                // detection off and upload type 0 or 2 gets the
                                                // code-0 tip.
                                                if (deviceInfo.getCameraList().get(0).getCloudId() > 0 && deviceInfo.getCameraList().get(0).getCloudStatus() == 1 && !remoteInfo.getIPCam().getAlarmSetting().getMotionDetection().isEnabled() && (remoteInfo.getIPCam().getOsscloudSetting().getUpload().get(0).getType() == 0 || remoteInfo.getIPCam().getOsscloudSetting().getUpload().get(0).getType() == 2)) {
                                                    num = "0";
                                                    if (mMotionNotOnDeviceList.contains(deviceInfo.getDeviceConnectKey())) {
                                                        mMotionNotOnDeviceList.remove(deviceInfo.getDeviceConnectKey());
                                                        if (isVisible) {
                                                            showMotionNotOnTip(deviceInfo, num, 0);
                                                        } else {
                                                            HashMap<String, Object> params = new HashMap<>();
                                                            params.put("info", deviceInfo);
                                                            params.put("channel", num);
                                                            params.put("type", 0);
                                                            mShowMotionDeviceList.add(params);
                                                        }

                                                    }
                                                }

                                            }

                                        }


                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                }
            } else if ("ja_key_video_service".equals(mType)) {   //处理视频存储服务开启
                String connectKey = mBundle.getString("ja_key_connect_message");
                if (TextUtils.isEmpty(connectKey)) {
                    return;
                }
                // Stores the video service state on the matching row and redraws it.
                synchronized (mLock) {
                    for (DeviceInfo info : mData) {
                        if (info.getDeviceConnectKey().equals(connectKey)) {
                            int state = mBundle.getInt("ja_key_video_service_state");
                            info.setVideoService(state);
                            final Message message = new Message();
                            message.what = WHAT_UPDATE_DATA;
                            message.arg1 = mData.indexOf(info);
                            mHandler.sendMessage(message);
                            break;
                        }
                    }
                }

            } else if ("ja_key_pir".equals(mType)) {
                String connectKey = mBundle.getString("ja_key_connect_message");
                if (TextUtils.isEmpty(connectKey)) {
                    return;
                }
                synchronized (mLock) {
                    for (DeviceInfo info : mData) {
                        if (info.getDeviceConnectKey().equals(connectKey)) {
                            // Single devices store PIR as motion detection enabled; other devices
                            // set the channel's PIR status to 2 for on and 1 for off. A row
                            // without remote info ends the task.
                            boolean pir = mBundle.getBoolean("ja_key_pir_state");
                            int index = mBundle.getInt("ja_key_pir_index");
                            RemoteInfo remoteInfo = info.getRemoteInfo();
                            if (remoteInfo == null) return;
                            if (info.getBaseDeviceType().equals(DeviceInfo.BaseDeviceType.Single)) {
                                remoteInfo.getIPCam().getAlarmSetting().getMotionDetection().setEnabled(pir);
                            } else {
                                remoteInfo.getIPCam().getChannelStatus().get(index).setPIRStatus(pir ? 2 : 1);//1关闭 2开启
                            }
                            final Message message = new Message();
                            message.what = WHAT_UPDATE_DATA;
                            message.arg1 = mData.indexOf(info);
                            mHandler.sendMessage(message);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Main local receiver. It hands connection, remote, video and PIR results to the pool, and
     * handles list, thumbnail, network, screen, home-switch, QR-code and device-update actions on
     * the main thread.
     */
    private class DeviceBroadcastReceiver extends BroadcastReceiver {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mData == null) {
                return;
            }
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            if (action.equals("ja_result_connect")) {
                int paramater = bundle.getInt("ja_key_connect_state");
                Log.d("DeviceListFragment", "state:" + paramater);
                // During a fetch connect results are dropped, since updateUI reconnects
                // afterwards. Otherwise only slot 0 or state 6 is passed on, and states 13, 14 and
                // 15 are logged only.
                if (!isRequestData) {
                    if (bundle.getInt("ja_key_connect_index") == 0 || paramater == 6) {
                        if (paramater != 13 && paramater != 14 && paramater != 15) {

                            if (!mCachedThreadPool.isShutdown()) {
                                mCachedThreadPool.execute(new DeviceStateHandleImpl(bundle, action));
                            }

                        } else {
                            Log.d("DeviceListFragment", "onReceive: --->current parameter:" + (paramater));
                        }
                    }
                }

                // While a share connect is awaited, the flag is cleared and set again only for
                // states 0 and 1, so the first final state ends the wait with sharing or an error
                // toast.
                if (isShareConnDevice) {
                    isShareConnDevice = false;

                    switch (paramater) {
                        case 0:
                        case 1:
                            Log.i("DeviceListFragment", "onReceive: ---------连接中");
                            isShareConnDevice = true;
                            break;
                        case 6:
                            Log.i("DeviceListFragment", "onReceive: --------连接成功");
                            shareIsNeedConn();
                            dismissLoading();
                            break;
                        case 8:
                            Log.i("DeviceListFragment", "onReceive: ------连接断开");
                            JAToast.show(getActivity(), SrcStringManager.SRC_play_error_tips_3);
                            dismissLoading();
                            break;
                        case 11:
                            Log.i("DeviceListFragment", "onReceive: --------连接超时");
                            JAToast.show(getActivity(), SrcStringManager.SRC_play_error_tips_4);
                            dismissLoading();
                            break;
                        case 2:
                            Log.i("DeviceListFragment", "onReceive: -----连接失败");
                            JAToast.show(getActivity(), SrcStringManager.SRC_play_error_tips_1);
                            dismissLoading();
                            break;
                        case 9:
                        case 12:
                            Log.i("DeviceListFragment", "onReceive: ---------------连接断开");
                            JAToast.show(getActivity(), SrcStringManager.SRC_play_error_tips_1);
                            dismissLoading();
                            break;
                        case 10:
                            Log.i("DeviceListFragment", "onReceive: -----用户名或密码错误");
                            dismissLoading();
                            JAToast.show(getActivity(), SrcStringManager.SRC_play_error_tips_2);
                            break;
                        default:
                            dismissLoading();
                            break;
                    }
                }
            } else if (action.equals("ja_result_remote_data")) {
                // Remote replies are also dropped during a fetch.
                if (!isRequestData && !mCachedThreadPool.isShutdown()) {
                    mCachedThreadPool.execute(new DeviceStateHandleImpl(bundle, action));
                }
            } else if (action.equals("dialog_select_item")) {
                // ignored
            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                Log.d("DeviceListFragment", "onReceive: ----handleNetworkReceiver-->");
                handleNetworkReceiver(context);

            } else if (action.equals("action_update_list")) {
                // channelCount above 0 means devices were added: toast, scroll to the top and
                // refetch. An update without a count is a reboot refresh for the given key, and no
                // extras means a plain refetch.
                if (bundle != null) {
                    int channelCount = bundle.getInt("key_add_device_info", 0);
                    if (channelCount > 0) {
                        showImageToast(R.mipmap.icon_add_succeed_white, channelCount);
                        mDeviceRecycler.scrollToPosition(0);
                        getData();
                    } else {
                        String connectKey = bundle.getString("ja_key_connect_message");
                        rebootRefresh(connectKey);
                    }
                } else {
                    getData();
                }

            } else if (action.equals("action_update_thumb")) {
                mDeviceAdapter.notifyDataSetChanged();
            } else if (action.equals("action_update_group_thumb")) {
                mDeviceAdapter.notifyDataSetChanged();
            } else if (action.equals("ja_result_tutk_status")) {
                final String tmp = bundle.getString("ja_key_connect_message");
                final int state = bundle.getInt("ja_key_check_state");
                Log.d("DeviceListFragment", "onReceive: tmp = " + tmp + ", state = " + state);
                if (!mCachedThreadPool.isShutdown()) {
                    mCachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // TUTK check state 0 becomes server status 1 (online), anything else 0
                            // (offline), the codes handleDeviceMaxConnect expects.
                            int deviceMaxConnect = state == 0 ? 1 : 0;
                            handleDeviceMaxConnect(tmp, deviceMaxConnect);
                        }
                    });
                }
            } else if (action.equals("action_update_device_connect")) {
                handleDeviceState(bundle);
            } else if (action.equals("action_upload_cloud_record")) {
                // Refetches, then on the pool enables upload on the given channels of the device
                // with that connect key, passing no video types.
                getData();
                final String cloudConnectKey = bundle.getString("key_action_upload_connect_key");
                final int[] channel = bundle.getIntArray("key_action_upload_channel");
                Log.d("DeviceListFragment", "onReceive: 收到云存录像上传广播，ConnectKey -->" + cloudConnectKey + " channel --> " + channel.toString());

                if (!mCachedThreadPool.isShutdown()) {
                    mCachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(cloudConnectKey)) {
                                for (DeviceInfo deviceInfo : mData) {
                                    if (!TextUtils.isEmpty(deviceInfo.getDeviceConnectKey())
                                            && deviceInfo.getDeviceConnectKey()
                                            .equals(cloudConnectKey)) {
                                        Log.d("DeviceListFragment", "onReceive: connectKey-->" + cloudConnectKey
                                                + "---condition-->" + deviceInfo.getConnectDescription());
                                        APIDataHelper.setDeviceUploadStatus(deviceInfo, true,
                                                channel, new int[0]);
                                        break;
                                    }
                                }
                            }
                        }
                    });
                }

            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                // nothing to do when the screen turns on
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                // When the screen turns off while MainActivity is on top of the task, the
                // connection transfer is reset.
                List<Activity> currentTask = ApplicationHelper.getInstance().getCurrentTask();
                Activity lastActivity = currentTask.get(currentTask.size() - 1);
                if (lastActivity instanceof MainActivity) {
                    JAConnector.resetTransfer();
                }
            } else if (action.equals("action_start_changing_home")) {
                // Switching home mode needs a single device. The side toggles between 1 and 2 and
                // is stored, and the change screen gets the current list. A null view in the
                // listener means no prompt was shown, which is why the listener also accepts null.
                if (!APIDataHelper.isHasSingleDevice) {
                    JAToast.show(mContext, getSourceString(SrcStringManager.SRC_devicelist_switch_Family_mode));
                    return;
                }
                //start changing home
                final int tmpHomeSide = HabitCache.getHomeSide();
                AlertDialog.OnAlertDialogClickListener listener = new AlertDialog.OnAlertDialogClickListener() {
                    @Override
                    public void onAlertDialogClick(View v) {
                        if (v == null || v.getId() == CommonDialog.POSITIVE_ID) {
                            if (mCheckAlertDialog != null && mCheckAlertDialog.getChecked()) {
                                HabitCache.setHomeSidePrompt(false);
                            }
                            int homeSide = tmpHomeSide == 1 ? 2 : 1;
                            HabitCache.setHomeSide(homeSide);
                            Bundle bundle = new Bundle();
                            bundle.putInt("key_home", homeSide);
                            bundle.putSerializable("key_device_info", (Serializable) mData);
                            Router.build("com.bravora.modulemain.activity.home.ChangingHomeActivity")
                                    .with(bundle).go(mContext);
                        }
                    }
                };
                // The prompt shows while enabled in HabitCache; ticking the box turns it off for
                // later switches.
                if (HabitCache.getHomeSidePrompt()) {
                    String prompt = getSourceString(tmpHomeSide == 1 ? SrcStringManager.SRC_devicelist_outhome_prompt : SrcStringManager.SRC_devicelist_inhome_prompt);
                    showCheckAlertDialog(prompt, listener);
                } else {
                    listener.onAlertDialogClick(null);
                }
            } else if (action.equals("action_update_qr_code")) {
                ShareQRCodeInfo qrCodeInfo = (ShareQRCodeInfo) intent.getSerializableExtra("key_action_update_qr_code");
                String s = intent.getStringExtra("share_device_type");
                // The share dialog gets the new QR code. If it is already showing nothing more is
                // done; otherwise it is shown with the device id and name.
                mShareDeviceDialog.update(qrCodeInfo.getUrl(),
                        qrCodeInfo.isForever(), qrCodeInfo.getQrCodeValidTime());
                if (mShareDeviceDialog.isShowing()) {
                    return;
                }
                mShareDeviceDialog.show();
                mShareDeviceDialog.updateDeviceID(qrCodeInfo.getEseeid());
                mShareDeviceDialog.updateDeviceName(s);
            } else if (action.equals("action_device_info_updated")) {
                String connectKey = bundle.getString("key_action_update_device_connect_key");
                int channelCount = bundle.getInt("key_add_device_info", 0);
                // After a device edit or add, the search is cleared so the new rows are not
                // filtered out, and getDataAndOpenRecord runs with the key, which may auto-bind
                // cloud channels.
                if (channelCount > 0) {
                    showImageToast(R.mipmap.icon_add_succeed_white, channelCount);
                    if (!TextUtils.isEmpty(connectKey)) {
                        mDeviceRecycler.scrollToPosition(0);
                    }
                }
                searchDevicesEt.setText("");
                searchDevicesEt.clearFocus();
                getDataAndOpenRecord(connectKey);
            } else if (action.equals("ja_key_video_service")) {
                if (mCachedThreadPool != null && !mCachedThreadPool.isShutdown()) {
                    mCachedThreadPool.execute(new DeviceStateHandleImpl(bundle, action));
                }
            } else if (action.equals("ja_key_pir")) {
                if (mCachedThreadPool != null && !mCachedThreadPool.isShutdown()) {
                    mCachedThreadPool.execute(new DeviceStateHandleImpl(bundle, action));
                }
            } else if ("action_request_wifi_connect_q".equals(action)) {
                // Records that a Wi-Fi connect request was made.
                mConnectWifiQ = true;
            }
        }
    }

    /**
     * Receiver registered on the Context for system broadcasts. Connectivity changes go to the
     * debounced network handler. A Wi-Fi disconnect drops a forced Wi-Fi binding if there is one,
     * and screen-off resets the transfer when MainActivity is on top.
     */
    private class SystemBroadcastReceiver extends BroadcastReceiver {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    handleNetworkReceiver(context);
                    break;
                case WifiManager.NETWORK_STATE_CHANGED_ACTION: {
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (networkInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED) {
                        // drop a forced Wi-Fi binding once Wi-Fi disconnects
                        if (NetworkUtil.hasForceWifiConnection()) {
                            NetworkUtil.cancelForceWifiConnection(mContext);
                        }
                    }
                }
                break;
                case Intent.ACTION_SCREEN_OFF:
                    List<Activity> currentTask = ApplicationHelper.getInstance().getCurrentTask();
                    Activity lastActivity = currentTask.get(currentTask.size() - 1);
                    if (lastActivity instanceof MainActivity) {
                        JAConnector.resetTransfer();
                    }
                    break;
            }
        }
    }
}

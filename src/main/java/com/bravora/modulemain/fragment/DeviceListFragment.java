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

public class DeviceListFragment extends ShakeFragment implements SwipeRefreshLayout.OnRefreshListener,
        DeviceRecyclerAdapter.OnItemClickListener, ListDialogFragment.OnItemDialogFragmentListener,
        AlertDialog.OnAlertDialogClickListener, CloudStatusChangedEvent.OnCloudStatusChangedEvent,
        SelectChannelDialog.OnChannelItemListener, ShareSetPwdDialog.OnShareSetPwdClickListener,
        ShareModifyPwdDialog.OnSharePwdModifyClickListener {

    public interface GuideListener {
        void showGuide();
    }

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

    public  static  String TIP_OFFLINE = "offline";
    public static  String TIP_PWD_ERROR = "password error";

    private static final String TAG = "DeviceListFragment";
    /**
     * These result codes are the message.what values that connectHandler handles.
     */
    private static final int CONNECT_SUCCESS = 0;
    private static final int CONNECT_FAILURE = 1;
    private static final int CONNECT_ERROR = 2;

    /**
     * 连接失败的时候再次连接的次数
     */
    private static final int MAX_CONNECT_TIME = 2;

    /**
     * The request code used for the shake preview result. It must not clash with other request
     * codes handled by the host.
     */
    private static final int REQUEST_SHAKE_PREVIEW = 5744;

    private int mConnectTime;
    private static final int WHAT_UPDATE_DATA = 1;
    private static final int WHAT_SHOW_SWI = 2;
    private static final int WHAT_HIDE_SWI = 3;
    private static final int WHAT_SHOW_LOADING = 4;
    private static final int WHAT_HIDE_LOADING = 5;
    private static final int WHAT_OPENCLOUD_SUCCEED = 6;
    private static final int WHAT_OPENCLOUD_FAILED = 7;

    /**
     * These values record whether a channel pick is meant for the cloud flow or the playback flow.
     */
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

    @BindView(2131495236)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(2131494980)
    RecyclerView mDeviceRecycler;                                               // 设备列表RecyclerView

    private DeviceRecyclerAdapter mDeviceAdapter;                               // RecyclerView适配器
    private DeviceListDecoration mDeviceListDecoration;                         // RecyclerView分割线

    private GridLayoutManager mGridLayoutManager;
    private LinearLayoutManager mLinearLayoutManager;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;

    private GuideListener mGuideListener;

    private final Object mLock = new Object();

    private List<DeviceInfo> mFilterList = new ArrayList<>();
    private List<HashMap<String, Object>> mShowMotionDeviceList;
    private List<String> mMotionNotOnDeviceList;
    private List<DevFreeGoodMapInfo> mShowPromoDeviceList;
    private List<String> mPerDeviceInfoList;
    private List<DeviceInfo> mOfflineDeviceInfoList;
    private List<CloudServiceInfo> mCloudServiceInfoList;

    private int currentItemType = 0;

    /**
     * The pool has no core threads, an unbounded maximum and a SynchronousQueue, so every task
     * that finds no idle thread starts a new one. Idle threads are removed after 60 seconds.
     */
    private ExecutorService mCachedThreadPool = new LogThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
            new SynchronousQueue<>());                                          // 无穷大的线程池

    private boolean mIsPlaying = false;                                         // 是否处于播放状态

    /**
     * This handler is created with no Looper argument, so it binds to the thread that creates the
     * fragment. The view updates in its cases depend on that being the main thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case WHAT_UPDATE_DATA:
                    // arg1 must be an adapter position.
                    mDeviceAdapter.notifyItemChanged(message.arg1);
                    break;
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
                case WHAT_OPENCLOUD_SUCCEED:
                    //弹出开启云服务对话框
                    mLoadingDialog.dismiss();
                    // The loading dialog is dismissed before the result dialog is shown, so the
                    // two are never up together. The message code itself is passed as the dialog
                    // type, which ties the values of WHAT_OPENCLOUD_SUCCEED and
                    // WHAT_OPENCLOUD_FAILED to the types that showCloudAlertDialog understands.
                    showCloudAlertDialog(mCloudDeviceInfo, 0, WHAT_OPENCLOUD_SUCCEED);
                    break;
                case WHAT_OPENCLOUD_FAILED:
                    mLoadingDialog.dismiss();
                    showCloudAlertDialog(mCloudDeviceInfo, 0, WHAT_OPENCLOUD_FAILED);
                    break;
            }
        }
    };

    private TimeOutTimer mTimer;

    /**
     * 设置或修改设备密码进行中的标志
     */
    private boolean mPwdModifying;

    private boolean isFirst = false;
    private boolean isShareDeviceClick;

    /**
     * This flag is volatile because it is read and written from more than one thread.
     */
    private volatile boolean isRequestAdData;
    private boolean getPromo = false;

    private BroadcastReceiver mBroadcastReceiver;
    private DeviceConnectReceiver mCloudBroadcastReceiver;
    private BroadcastReceiver mSystemBroReceiver;
    private ModifyDeviceReceiver mReceiver;

    /**
     * Only one of isCloudConnect and isBindConnect is acted on per connection result; see
     * connectHandler.
     */
    private boolean isCloudConnect = false;
    private boolean isBindConnect = false;                                      //是否绑定时连接
    private boolean isAutoBind = false;                                         //是否是自动绑定
    private boolean isShareConnDevice = false;                                  //是否是分享连接
    private boolean isBindRemote = false;                                       //绑定时是否是云中转

    private MyTimer myTimer;                                                    //自动绑定开启云服务超时定时
    private BindTimer mBindTimer;                                               //绑定设备中转回调超时定时

    private DeviceInfo mCloudDeviceInfo;
    private int mCloudChannel;
    private DeviceInfo mCurrentItemClickInfo;
    private int mCurrentItemClickPosition;
    private int mCurrentItemItemPosition;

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
    private CheckAlertDialog mFWUpgradeDialog;
    private FWUpgradeProgressDialog mFWProgressDialog;
    private Runnable mFWRunnable;

    private MoreFunctionDialog moreFunctionDialog;

    /** 设备当前正在升级的固件版本 */
    private volatile Map<String, DeviceFWInfo> mUpdateFwMaps;
    /** 设备待升级列表 */
    private volatile CopyOnWriteArrayList<String> mUpdateFwDevices;
    /**
     * This starts as an empty string rather than null, so comparisons against it need no null
     * check.
     */
    private volatile String mCurrentUpdateSn = "";
    /** 默认没有升级任务 */
    private int mFWUpdateState = FW_UPDATE_IDLE;
    /**
     * 正在设置置顶的标识
     */
    private volatile boolean isSettingTop = false;
    private String DIALOG_CANCEL_SETTING_TOP,DIALOG_SETTING_TOP;

    /**
     * These two values only need to differ from each other. They are state markers, not counts.
     */
    private static final int FW_UPDATE_IDLE = 1010;
    private static final int FW_UPDATE_ING = 1011;
    private UpdateFwTimer mFwTimer;

    // Result of a connection attempt started for the cloud or bind flow
    private Handler connectHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            // Every connection result ends the loading state first, so the dialog is hidden
            // whichever branch runs, including the default branch for unknown codes.
            mHandler.sendEmptyMessage(WHAT_HIDE_LOADING);
            switch (message.what) {
                case CONNECT_SUCCESS:
                    // The cloud flow takes priority over the bind flow. Each flag is cleared
                    // before it is acted on, so one result message is consumed by at most one
                    // flow, and a repeated message with both flags false does nothing.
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
                    if (isCloudConnect) {
                        isCloudConnect = false;
                        Toast.makeText(mContext, getSourceString(SrcStringManager.SRC_cloud_offline_device_not_buy),
                                Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (isBindConnect) {
                        isBindConnect = false;
                        if (mCloudAlertDialog != null && mCloudAlertDialog.isShowing()) {
                            mCloudAlertDialog.dismiss();
                        }
                        // Both bind-flow failure branches read the channel by mCloudChannel from
                        // mCloudDeviceInfo's camera list, so that index must still be valid when
                        // the message arrives. If seven or fewer days remain, for example a
                        // remainDay result of 7, dialog type 2 is shown; a result of 8 goes
                        // straight to the cloud record screen instead.
                        if (DateUtil.remainDay(((CameraInfo) mCloudDeviceInfo.getCameraList()
                                .get(mCloudChannel)).getEndtime()) <= 7) {
                            showCloudAlertDialog(mCloudDeviceInfo, mCloudChannel, 2);
                            break;
                        }
                        Router.build("com.bradelor.moduleperson.activity.cloud.CloudRecordActivity02")
                                .with("INTENT_INFO", mCloudDeviceInfo)
                                .with("INTENT_ESEEID", mCloudDeviceInfo.getDeviceEseeId())
                                .with("INTENT_CHANNEL", ((CameraInfo) mCloudDeviceInfo.getCameraList()
                                        .get(mCloudChannel)).getChannel())
                                .go(mContext);
                    }
                    break;
                case CONNECT_ERROR:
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
                        if (DateUtil.remainDay(((CameraInfo) mCloudDeviceInfo.getCameraList()
                                .get(mCloudChannel)).getEndtime()) <= 7) {
                            showCloudAlertDialog(mCloudDeviceInfo, mCloudChannel, 2);
                            break;
                        }
                        Router.build("com.bradelor.moduleperson.activity.cloud.CloudRecordActivity02")
                                .with("INTENT_INFO", mCloudDeviceInfo)
                                .with("INTENT_ESEEID", mCloudDeviceInfo.getDeviceEseeId())
                                .with("INTENT_CHANNEL", ((CameraInfo) mCloudDeviceInfo.getCameraList()
                                        .get(mCloudChannel)).getChannel())
                                .go(mContext);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private boolean isDifferentStyle;
    private boolean isVisible = false;
    private String pwd;
    private SharedPreferences deviceInfoSP;

    private List<Integer> cloudChannel;
    private int mLastChooesdChannel;
    private List<Integer> cloudOpenFail;
    //云服务开启成功的数量
    private int cloudOpenSuccesssNums;
    private String failChannel;
    private boolean isRequestData;
    private AtomicBoolean mRequestingPushNode;
    private InputMethodManager inputMethodManager;   //软键盘管理


    @BindView(R2.id.ll_network_title)
    LinearLayout mNetworkTitleLl;
    @BindView(R2.id.tv_network_tip)
    TextView mNetworkTipTv;
    private boolean isNetworkConnected = true;
    private long mLastNetworkReceiveTime;

    private NvrUpdateHelper mNvrUpdateHelper;
    private ArrayList<NvrVersionInfo> nvrVersionInfos ;
    private boolean mCanCloudBrocast;

    private List<DeviceInfo> mData = new ArrayList<>();

    private UserCache mUserCache;


    private boolean isShoudGetTraffic = true;
    private final Runnable NetworkRunnable = new Runnable() {

        @Override
        public void run() {
            Log.d(TAG, "handleNetworkReceiver: ------>" + isNetworkConnected);
            // This runnable can run after the fragment has been detached. Without this check,
            // getResources() and the bound views below would be used on a fragment that is no
            // longer added.
            if (!isAdded()) {
                return;
            }
            // The connectivity flag is read again here rather than taken from the broadcast, so
            // the latest state wins when several network broadcasts arrive close together.
            isNetworkConnected = NetworkUtil.isNetworkConnected(mContext);
            Log.d(TAG, "handleNetworkReceiver: ------>" + isNetworkConnected);
            if (isNetworkConnected) {
                mSwipeRefreshLayout.setEnabled(true);
                mNetworkTitleLl.setVisibility(View.GONE);
                // Device connections are started again only when the network is reported as
                // connected. Pull-to-refresh stays disabled while offline.
                startDeviceConnect();
            } else {
                mSwipeRefreshLayout.setEnabled(false);
                mNetworkTipTv.setText(getResources().getString(SrcStringManager.SRC_myDevice_networkAlert));
                mNetworkTitleLl.setVisibility(View.VISIBLE);
            }
        }
    };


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
            // The timeout reports a failed cloud opening only if the auto-bind flow is still
            // active. Clearing isAutoBind before the timer finishes turns this timeout into a
            // no-op.
            if (isAutoBind) {
                mHandler.sendEmptyMessage(WHAT_OPENCLOUD_FAILED);
            }
        }
    }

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
            // The dialog is posted through mHandler so it opens on the thread that owns that
            // handler, not on the thread the timer callback ran on.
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
            // The password change flow is checked before the share-connect flow. If both flags are
            // set, only the password timeout is reported.
            if (mPwdModifying) {
                mLoadingDialog.dismiss();
                JAToast.show(getActivity(), SrcStringManager.SRC_addDevice_settingFail_timeOut);
                //超时，清空该设备密码
                mCurrentItemClickInfo.setDevicePwd("");
                mPwdModifying = false;
            } else if (isShareConnDevice) {
                dismissLoading();
                JAToast.show(getActivity(), SrcStringManager.SRC_addDevice_connectionFail_timeOut);
            }
        }
    }

    private class ModifyDeviceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // Only the "ja_result_remote_data" action with extras is handled. A missing or empty
            // device key, or no clicked device, ends handling without touching the UI.
            if ("ja_result_remote_data".equals(intent.getAction()) && extras != null) {
                String remoteDeviceKey = extras.getString("ja_key_remote_device");
                if (TextUtils.isEmpty(remoteDeviceKey)) {
                    return;
                }
                if (mCurrentItemClickInfo == null || mCurrentItemClickInfo.getDeviceConnectKey() == null) {
                    return;
                }
                // The match uses contains on the connect key, not equality, so a reply whose key
                // is a substring of the clicked device's key is also accepted.
                if (!mCurrentItemClickInfo.getDeviceConnectKey().contains(remoteDeviceKey)) {
                    return;
                }
                // The reply is consumed only while a share click is pending. The flag is cleared
                // before handleRemote runs, so a duplicate broadcast is ignored.
                if (isShareDeviceClick) {
                    mLoadingDialog.dismiss();
                    isShareDeviceClick = false;
                    String message = extras.getString("ja_key_remote_message");
                    handleRemote(message);
                }
            }
        }
    }

}

/*
 * Settings screen that builds a list of switch rows and clickable rows from shared-preference
 * settings, the ODM configuration and the user cache, then acts on taps by writing preferences,
 * opening other screens or calling server APIs. Each row is identified by its displayed title, so
 * onItemClick matches the tapped title against localized strings or fixed test-mode labels; any
 * title change has to be made in both places. The WeChat alarm section comes from a chain of
 * asynchronous calls (initWeChat, then checkWeChatBindStatus, getWeChatBindInfo and
 * getWeChatAlarmStatusInfo). Their results, or a cached JSON copy when a call fails, go to
 * setWeChatSwitch, which adds or removes the push and account rows. Crash files are uploaded over
 * FTP on a worker thread that reports back to mHandler with message codes, and cache cleaning is
 * tracked through FileObserver delete events.
 */
package com.bradelor.moduleperson.activity.setting;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.adapter.SettingRecycleAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.decoration.CommonItemDecoration;
import com.bradelor.moduleperson.dialog.CleanCacheDialog;
import com.bradelor.moduleperson.dialog.CleanProcessDialog;
import com.bradelor.moduleperson.pojo.BindInfo;
import com.bradelor.moduleperson.utils.DataCleanManager;
import com.bradelor.moduleperson.utils.FTPUtils;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.user.BindDataInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.http.pojo.user.WeChatAlarmStatusInfo;
import com.dalvafen.http.pojo.user.WeChatBindInfo;
import com.dalvafen.http.pojo.user.WeChatSetAlarmSwitchInfo;
import com.dalvafen.modulelogin.event.WXLoginEvent;
import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.ListDialogFragment;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.odm.JAODMConfigInfo;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.AppVersionUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.GPSUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.UnicodeDecoder;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

import static com.bravora.modulesrc.SrcStringManager.*;

/**
 * Registered under its full class name so Router can open it from a string. The activity handles
 * adapter row clicks, play-mode dialog picks and WeChat authorization results, so all three flows
 * come back to this one instance.
 */
@Route("com.bradelor.moduleperson.activity.setting.SettingActivity")
public class SettingActivity extends BaseActivity implements SettingRecycleAdapter.onItemClickListener,
        ListDialogFragment.OnItemDialogFragmentListener, WXLoginEvent.WXLoginListener {
    /**
     * Used both as the log tag and as the fragment tag when the play-mode dialog is shown.
     */
    private static final String TAG = "SettingActivity";
    /**
     * Request code for opening the bind page from the WeChat account row; onActivityResult always
     * reloads the WeChat state for it.
     */
    public static final int REQUEST_ACCOUNT = 1;

    /**
     * Request code for opening the bind page from the push switch or after a fresh bind; on return
     * it reloads only if the push row still exists, and it sets mIsGuideBack first.
     */
    public static final int REQUEST_GUIDE = 2;

    /**
     * Shown after a clean finishes. It is also compared with sumCacheData to skip cleaning, so the
     * skip only happens when the size string is exactly this text.
     */
    private static final String zerokB = "0kB";

    /**
     * Connection values passed to FTPUtils.ftpsConnect by the crash upload thread in
     * startUploadFile.
     */
    private static final String FTPS_HOST_NAME = "ftp.vendor.example";
    private static final int FTPS_PORT = 21;
    private static final String FTPS_USER_NAME = "ftp_user";
    private static final String FTPS_PASSWORD = "FTP_PASSWORD_PLACEHOLDER";
    /**
     * Bundle key for the region decision, so a recreated activity reuses the saved value instead
     * of reading the locale again.
     */
    private static final String BUNDLE_IS_IN_CHINA = "is_in_china";

    /**
     * Test-mode row titles. They are compared literally in onItemClick rather than through
     * getSourceString, and the rows exist only while test mode is on.
     */
    private static final String EXPERIENCE_MODE = "体验模式";
    private static final String USE_BETA_HOST = "使用Beta服务器";
    private static final String CLEAR_WIFI_CONFIG = "清除设备热点配置";
    private static final String DEVICE_SETUP_TEST = "AP配置测试";
    private static final String PUSH_PLATFORM = "推送平台";


    //分割线颜色
    private static final int COL_DIVIDER = R.color.src_line_c9;
    //分割线高度
    private static final int DIMEN_DIVIDER_HEIGHT = R.dimen.common_utils_divider_height;

    //边距
    private static final int DIMEN_PADDING_LEFT = R.dimen.common_utils_padding_left;
    private static final int DIMEN_PADDING_NULL = R.dimen.padding_0;

    /**
     * Shared by every instance of the activity; created lazily by getLineApiClient and used only
     * for the logout of login type 3.
     */
    private static LineApiClient lineApiClient;

    /**
     * Builds the client on first use with the channel id from ApplicationHelper and returns that
     * same instance afterwards. The context from the first call is the one given to the builder.
     */
    public static LineApiClient getLineApiClient(Context context) {
        if (lineApiClient == null) {
            synchronized (SettingActivity.class) {
                if (lineApiClient == null) {
                    lineApiClient = new LineApiClientBuilder(context, ApplicationHelper.LINE_CHANNELID).build();
                }
            }
        }
        return lineApiClient;
    }

    /**
     * Colors and text size used to style the buttons of the logout confirmation dialog.
     */
    private static final int COL_RED = R.color.src_text_c5;
    private static final int COL_GREY = R.color.src_text_c3;
    private static final int DIMEN_TEXT_SIZE = R.dimen.src_font_14;
    /**
     * Static flag set after a successful WeChat bind. getWeChatBindInfo uses it to open the bind
     * page when the status is still 0, and setWeChatSwitch uses it to rebuild the account row and
     * then clear it.
     */
    public static boolean mIsJumpBind = false;
    @BindView(R2.id.common_title_tv)
    TextView mTitleTv;
    @BindView(R2.id.logout_ll)
    LinearLayout mTitleLogoutLl;
    @BindView(R2.id.logout_tv)
    TextView mTitleLogoutTv;
    @BindView(R2.id.common_title_right_fl)
    FrameLayout mTitleRightFl;
    @BindView(R2.id.setting_recyclerview)
    JARecyclerView mSettingRecyclerView;
    /**
     * Preference store named "setting" for user-facing options; mTestSettings uses a separate
     * "test" store. Both are created in initList, so the handlers that use them depend on initList
     * having run.
     */
    private SettingSharePreferencesManager mSettingManager;
    //验证设置
    private SettingSharePreferencesManager mTestSettings;
    private SettingRecycleAdapter mAdapter;
    private ListDialogFragment mPlayModeDialog;

    /**
     * mVersion starts as the installed version name but is overwritten during crash upload with a
     * suffix taken from each file name. sumCacheData holds the displayed cache size text.
     */
    private String mAppName, mVersion, sumCacheData = "", mUserName, mMacAddress, mQrCode;

    /**
     * Row for the server alarm push switch. It is set only outside local mode, and the
     * getUserOption callback reads it to sync the check state.
     */
    private SettingRecycleAdapter.SettingItemInfo mAlarmItemInfo = null;
    /**
     * Null means the WeChat push row is not shown; setWeChatSwitch uses this to choose between
     * creating the rows and updating them.
     */
    private SettingRecycleAdapter.SettingItemInfo mWeChatItemInfo = null;
    /**
     * Last alarm switch state known from the server or the user. setUserOption sends no request
     * when the new value equals it.
     */
    private boolean mLastAlarmStateOn = false;

    private UserCache mUserCache = UserCache.getInstance();

    /**
     * Number of quick title taps in the current series; ten toggles test mode.
     */
    private int mClickCount;

    /**
     * Time of the first tap in the current series; every tap of the series must fall within 2400
     * ms of it.
     */
    private long mStartClickTime;

    private AlertDialog mAlertDialog;
    private AlertDialog mPromptDialog;
    private AlertDialog mWifiDialog;
    private AlertDialog mClearWifiDialog;
    private CleanCacheDialog mCleanCacheDialog;
    /**
     * Created on the thread that builds the activity, so messages run on the UI thread. Codes: 0
     * means the upload succeeded, 1 means it failed, 2 means it partly failed, and 3 only
     * refreshes the list after rows change.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismissLoading();
                    Toast.makeText(SettingActivity.this, getSourceString(SRC_person_set_Upload_crash_success), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    dismissLoading();
                    Toast.makeText(SettingActivity.this, getSourceString(SRC_person_set_Upload_crash_fail), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    dismissLoading();
                    Toast.makeText(SettingActivity.this, getSourceString(SRC_person_set_Upload_crash_filing_failed), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * True only when the region is China and the ODM config enables WeChat push; every WeChat code
     * path checks it first.
     */
    private boolean mShowWeChatPush = false;
    private boolean mIsInitWechat = false;
    /**
     * Boxed so that null means not yet decided; initList fills it from the locale unless onCreate
     * restored it.
     */
    private Boolean isInChina;
    /**
     * Set by onActivityResult, which already reloads WeChat state, so the onResume that follows
     * skips a second reload.
     */
    private boolean mIsActivityCallback = false;
    /**
     * Set in onPause when WeChat push is shown, so onResume knows to reload the WeChat state after
     * the screen comes back.
     */
    private boolean mInvisible = false;//是否处于不可见状态
    /**
     * Set when returning from the bind guide; setWeChatSwitch then rebuilds the account row and
     * clears it.
     */
    private boolean mIsGuideBack = false;
    /**
     * Created fresh in initWeChat only for login type 0. requestBindWeChat and bindWeChat read it.
     */
    private BindInfo mBindInfo;
    /**
     * mData holds the latest bind data from the server, and mDataCacheInfo holds the same kind of
     * data parsed from cached JSON. Many paths fall back to the cache when mData is still null.
     */
    private BindDataInfo mData, mDataCacheInfo;
    private CommonTipDialog mTipsDialog;

    private boolean mIsBind;

    private CleanProcessDialog cleanProcessDialog;
    private boolean mSupportShakeItem = false;
    private boolean mSupportDicoverNewDevItem = false;

    private FTPUtils ftpsClient;

    /**
     * True after the user turns alarm push off, so setWeChatSwitch removes any rows it has just
     * created.
     */
    private boolean mIsClosed;


    /**
     * Number of delete events seen since a clean started; SDCardListener compares it with the
     * number of watched directories.
     */
    private int onEventNum = 0;
    /**
     * Folder sizes measured just before cleaning. A non-zero size decides whether that folder is
     * watched and how many delete events to wait for.
     */
    private long vidioSize = 0, messageSize = 0;
    private SDCardListener videoListener;
    private SDCardListener messgeListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: the region is restored first, initView creates the adapter, initData
        // loads the values, and initList fills the rows using all of these.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_setting);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(BUNDLE_IS_IN_CHINA)) {
                isInChina = savedInstanceState.getBoolean(BUNDLE_IS_IN_CHINA);
            }
        }
        initView();

        initData();

        initList();
    }

    /**
     * Local mode has no account, so the logout bar is hidden and the list margins are set to zero
     * to take its space.
     */
    private void initView() {
        bindBack();
        setThemeTitle(getSourceString(SRC_setting));
        if (OpenAPIManager.getInstance().isLocalMode()) {
            mTitleLogoutLl.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams) mSettingRecyclerView.getLayoutParams()).setMargins(0, 0, 0, 0);
        } else {
            mTitleLogoutTv.setText(getSourceString(SRC_userInfo_logout));
        }
        // The adapter is created before initList adds rows; onItemClick receives every row tap.
        mAdapter = new SettingRecycleAdapter(this);

        mAdapter.setOnItemClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        mSettingRecyclerView.setAdapter(mAdapter);
        mSettingRecyclerView.setLayoutManager(layoutManager);
        mSettingRecyclerView.addItemDecoration(new CommonItemDecoration(this,
                COL_DIVIDER,
                DIMEN_DIVIDER_HEIGHT,
                DIMEN_PADDING_LEFT, DIMEN_PADDING_NULL));
    }

    /**
     * Collects the values used in row text and crash file names. If the cache size cannot be read,
     * sumCacheData keeps its empty initial value.
     */
    private void initData() {
        mAppName = AppVersionUtil.getAppName(this);
        getMacAddress();
        getUserName();

        try {
            sumCacheData = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mVersion = AppVersionUtil.getAppVersionName(this);

        // Registers this activity for WeChat authorization results, which arrive through
        // wxLoginSuccessCallback.
        WXLoginEvent.getInstance().setWXLoginListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only after the region has been decided, so a restored Bundle without the key lets
        // initList work it out again.
        if (isInChina != null) {
            outState.putBoolean(BUNDLE_IS_IN_CHINA, isInChina);
        }
    }

    /**
     * Picks the name embedded in crash upload file names: the fixed text "NULL" in local mode, the
     * WeChat nickname for login type 1, and the account name otherwise.
     */
    private void getUserName() {
        int loginType = mUserCache.getLoginType();
        if (OpenAPIManager.getInstance().isLocalMode()) {
            mUserName = "NULL";
        } else {
            if (loginType == 1) {
                mUserName = mUserCache.getWeChatNickname();
            } else {
                mUserName = mUserCache.getUserName();
            }
        }
    }

    private void getMacAddress() {
        // This value is embedded in every uploaded crash file name.
        mMacAddress = NetworkUtil.getAddressMAC(this);
        if (mMacAddress.isEmpty()) {
            mMacAddress = "NULL";
        }
    }

    private void initList() {
        //所在国家
        if (isInChina == null) {
            // Example: a locale country of "HK" gives true and "US" gives false; only CN, HK, TW
            // and MO count as China here.
            String country = getResources().getConfiguration().locale.getCountry();
            isInChina = "CN".equals(country) || "HK".equals(country) ||
                    "TW".equals(country) || "MO".equals(country);
        }
        // Outside China the WeChat push feature is forced off, whatever the ODM setting says.
        if (isInChina) {
            mShowWeChatPush = JAODMManager.mJAODMManager.getJaMe().isShowWeChatPush();
        } else {
            mShowWeChatPush = false;
        }

        // Two separate stores: normal settings under "setting", and test-mode flags under "test".
        mSettingManager = new SettingSharePreferencesManager(this, "setting");
        mTestSettings = new SettingSharePreferencesManager(this, "test");

        // Resets the tap counter so a rebuilt list starts a fresh ten-tap series.
        mClickCount = 0;

        // Clears existing rows so that calling initList again does not add duplicates; rows then
        // appear in the order they are added below.
        mAdapter.clearItemList();

        mAdapter.addUnClickableItem(SRC_userSettings_hard_decoded, mSettingManager.isEnableHWDecoder());
        mAdapter.addUnClickableItem(getSourceString(SRC_userSettings_network_remind), mSettingManager.isAlarmForMobileNetwork());
        mAdapter.addClickableItem(getSourceString(SRC_userSettings_mobileData_trafficStat));

        // Only ODM entries of type "shake" and "findNewDevice" are read. A later entry of the same
        // type overrides an earlier one.
        if (mODMManager.getJaodmConfigInfo().getPersonalSettings() != null) {
            for (JAODMConfigInfo.PersonalSettingsBean setting : mODMManager.getJaodmConfigInfo().getPersonalSettings()) {
                if ("shake".equals(setting.getType())) {
                    mSupportShakeItem = setting.isEnable();
                } else if ("findNewDevice".equals(setting.getType())) {
                    mSupportDicoverNewDevItem = setting.isEnable();
                }
            }
        }
        if (mSupportDicoverNewDevItem) {
            mAdapter.addUnClickableItem(getSourceString(SRC_me_setting_discover_device), mSettingManager.isDiscoverDeviceNearbyEnabled());
        } else {
            // When the feature is not offered, the stored preference is forced off so it cannot
            // stay enabled from an earlier configuration.
            mSettingManager.setDiscoverDeviceNearbyEnable(false);
        }
        if (mSupportShakeItem) {
            mAdapter.addUnClickableItem(getSourceString(SRC_meDevice_shake), mSettingManager.isShakeEnabled());
        } else {
            mSettingManager.setShakeEnable(false);
        }
        // Display mode 0 is shown as the fluency text and any other value as real-time, the same
        // mapping onItemDialogFragment writes.
        mAdapter.addClickableItem(getSourceString(SRC_person_setting_previreMode),
                getSourceString((mSettingManager.getDisplayMode() == 0) ? SrcStringManager.SRC_person_setting_selectPreviewMode_fluency : SrcStringManager.SRC_play_realTime));

        // The alarm row appears only with an online account; its first state comes from the cache
        // and getUserOption then syncs it from the server.
        if (!OpenAPIManager.getInstance().isLocalMode()) {
            mAlarmItemInfo = mAdapter.addUnClickableItem(getSourceString(SRC_motion_detection_alarm_content),
                    mUserCache.isReceivePushEnabled());//推送消息
            getUserOption();
        }
        mAdapter.addClickableItem(getSourceString(SRC_person_set_Upload_crash_file));
        mAdapter.addClickableItem(getSourceString(SRC_person_set_clean_cache), sumCacheData);
        // Test-mode rows are added after the clean cache row so they stay at the end of the list.
        handleTestMode();
        // A new list dialog is created for each initList call; its picks come back to
        // onItemDialogFragment.
        mPlayModeDialog = new ListDialogFragment();
        mPlayModeDialog.setOnItemClickListener(this);
    }

    @OnClick(R2.id.common_title_tv)
    void onTitleClicked() {
        // Example: taps at 0, 200, …, 1800 ms make ten taps within 2400 ms, so test mode toggles.
        // A tap 2500 ms after the first starts a new series with a count of 1.
        long clickTime = System.currentTimeMillis();
        if ((clickTime - mStartClickTime) > 2400) {
            mStartClickTime = clickTime;
            mClickCount = 1;
        } else {
            mClickCount++;
            if (mClickCount >= 10) {
                // Zeroing the start time makes the next tap start a new series, so the eleventh
                // quick tap does not toggle again.
                mStartClickTime = 0;
                if (!mTestSettings.isTestEnabled()) {
                    mTestSettings.setTestEnable(true);
                    handleTestMode();
                } else {
                    mTestSettings.setTestEnable(false);
                    handleTestMode();
                }
            }
        }
    }

    @OnLongClick(R2.id.common_title_tv)
    boolean onTitleLongClicked() {
        // A long press can only turn test mode off. Returning false leaves the long press
        // unconsumed, so the click handler can still count a tap after it.
        if (mTestSettings.isTestEnabled()) {
            mTestSettings.setTestEnable(false);
            handleTestMode();
        }
        return false;
    }

    @OnClick(R2.id.logout_ll)
    void OnClickLogout(View view) {
        // The dialog is built and styled once; later taps reuse it and only show it again.
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog(SettingActivity.this);
            mAlertDialog.show();
            mAlertDialog.contentTv.setText(getSourceString(SRC_userInfo_alern));
            mAlertDialog.cancelBtn.setText(getSourceString(SRC_cancel));
            mAlertDialog.cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DIMEN_TEXT_SIZE));
            mAlertDialog.cancelBtn.setTextColor(getResources().getColor(COL_GREY));

            mAlertDialog.confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DIMEN_TEXT_SIZE));
            mAlertDialog.confirmBtn.setTextColor(getResources().getColor(COL_RED));
            mAlertDialog.confirmBtn.setText(getSourceString(SRC_userInfo_logout));

            // Logout runs only from the confirm button, and the dialog is dismissed before the
            // activity stack is torn down.
            mAlertDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                    logout(true);
                }
            });
        }
        if (!mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }

    private void logout(boolean isUnBindPush) {
        // The access token is passed as the id to unbind, before it is cleared below.
        if (isUnBindPush) { // 解除推送绑定
            String regId = mUserCache.getAccessToken();
            unBindPush(regId);
        }
        // Login type 3 also logs out of the LINE client, on its own thread so the UI thread does
        // not wait for it.
        if (mUserCache.getLoginType() == 3) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getLineApiClient(SettingActivity.this).logout();
                }
            }).start();
        }
        // 用户信息重置
        mUserCache.setUserName("");
        // Clears credentials, bound contacts and WeChat or LINE bind state; -1 is the unknown bind
        // state that makes initWeChat query the server again.
        mUserCache.setExpireIn(0);
        mUserCache.setAccessToken("");
        mUserCache.setUserPassword("");
        mUserCache.setBindMobile(null);
        mUserCache.setBindMail(null);
        mUserCache.setWeChatToken("");
        mUserCache.setWeChatBindState(-1);//默认为未绑定
        mUserCache.setLineBindState(false);

        // Resets the stored agreement state and the cached device list, so the next user starts
        // without the previous user's data.
        mUserCache.setAppStatement(1);//用户登出，重置用户协议协议
        HabitCache.setDeviceListCache("");

        HabitCache.setNotRemindPromo(false);
        //关闭本地模式设置项
        OpenAPIManager.getInstance().enableLocalAPI(false);
        //退出所有Activity
        ApplicationHelper.getInstance().finishAllActivity();
        // The new-task flag is needed because every activity was just finished, leaving no task to
        // launch the login screen into.
        Router.build("com.dalvafen.modulelogin.activity.UserLoginActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).go(this);
    }


    private void unBindPush(String regId) {
        // Does nothing when no push listener is registered.
        ApplicationHelper.PushIntentServiceListener pushIntentServiceListener = ApplicationHelper.getPushIntentServiceListener();
        if (null != pushIntentServiceListener) {
            pushIntentServiceListener.unBindPush(regId);
        }
    }

    @Override
    public void onItemClick(View view, SettingRecycleAdapter.SettingItemInfo itemInfo) {
        // Rows are identified only by title text. Switch rows give their new state through
        // isCheck, which each branch writes straight to its preference.
        String settingItem = itemInfo.getTitle();
        Log.d(TAG, "onItemClick: ---->" + settingItem);
        if (settingItem.equals(getSourceString(SRC_userSettings_network_remind))) {
            mSettingManager.setAlarmForMobileNetwork(itemInfo.isCheck());
        } else if (settingItem.equals(getSourceString(SRC_userSettings_mobileData_trafficStat))) {
            Router.build("com.bradelor.moduleperson.activity.setting.MobileDataStatisticsActivity").go(this);
        } else if (settingItem.equals(getSourceString(SRC_me_setting_discover_device))) {
            mSettingManager.setDiscoverDeviceNearbyEnable(itemInfo.isCheck());
        } else if (settingItem.equals(getSourceString(SrcStringManager.SRC_meDevice_shake))) {
            mSettingManager.setShakeEnable(itemInfo.isCheck());
            // Turning shake on checks location, GPS and Wi-Fi helper settings and may show
            // prompts; turning it off only saves the preference.
            if (itemInfo.isCheck()) {
                handleShakePrompt();
            }
        } else if (settingItem.equals(getSourceString(SRC_userSettings_hard_decoded))) { //硬解码处理
            Log.d(TAG, "onItemClick: ---->" + itemInfo.isCheck());
            mSettingManager.setEnableHWDecoder(itemInfo.isCheck());
        } else if (settingItem.equals(getSourceString(SRC_person_setting_previreMode))) {//分辨率处理
            // The dialog is rebuilt each time with both options and the current mode preselected:
            // mode 0 selects fluency, anything else selects real-time.
            mPlayModeDialog.clearAdapter();
            mPlayModeDialog.addContentItem(getSourceString(SRC_play_realTime));
            mPlayModeDialog.addContentItem(getSourceString(SRC_person_setting_selectPreviewMode_fluency));
            mPlayModeDialog.addHeader(getSourceString(SRC_person_setting_selectPreviewMode));
            mPlayModeDialog.setSelectItem(getSourceString(mSettingManager.getDisplayMode() == 0 ?
                    SrcStringManager.SRC_person_setting_selectPreviewMode_fluency : SRC_play_realTime));
            mPlayModeDialog.show(getSupportFragmentManager(), TAG);//显示对话框
        } else if (settingItem.equals(DEVICE_SETUP_TEST)) {
            mTestSettings.setDeviceSetupTestEnable(itemInfo.isCheck());
        } else if (settingItem.equals(CLEAR_WIFI_CONFIG)) {
            showClearWifiDialog();
        } else if (settingItem.equals(getSourceString(SRC_motion_detection_alarm_content))) { //开关推送
            // 开关推送
            setUserOption(itemInfo.isCheck());
        } else if (settingItem.equals(getSourceString(SRC_person_wechat_push))) //微信开关
        {
            // mData is tried first and the cached bind data second; the toggle is handled
            // differently depending on whether any data exists and on its status.
            boolean isShowWeChat = itemInfo.isCheck();

            if (mData == null) {
                mData = mDataCacheInfo;
            }

            if (mData != null) {
                if (isShowWeChat) {
                    Log.i(TAG, "微信报警开发打开");
                    // Status 0: without a QR code only a guide dialog is shown. With one, a login
                    // type 0 user whose account is not WeChat-bound starts WeChat authorization,
                    // and everyone else goes to the bind page with the data.
                    if (mData.getStatus() == 0) {

                        //绑定二维码没有获取到时弹框提示
                        if (mData.getWechatqrcode() == null) {
                            showGuideDialog(getSourceString(SRC_person_set_how_to_follow), getSourceString(SRC_person_set_how_to_follow_prompt));
                        } else {
                            if (mBindInfo != null && !mBindInfo.isWeChatBond() && mUserCache.getLoginType() == 0) {
                                requestBindWeChat();
                            } else {
                                Router.build("com.bravora.modulemain.activity.guide.BindWeChatActivity")
                                        .with("data", mData)
                                        .requestCode(REQUEST_GUIDE)
                                        .go(this);
                            }
                        }

                    } else {
                        // Any status other than 0 turns the server-side WeChat alarm switch on and
                        // adds the account row with the decoded nickname. Message 3 then refreshes
                        // the list through the handler.
                        Log.i(TAG, "已经绑定公众号情况下：接受微信报警推送并打开微信账号条目");
                        setWeChatAlarmSwitch(mUserCache.getAccessToken(), 1);
                        String nick = UnicodeDecoder.decode(mData.getNickname());
                        mAdapter.addClickableItem(getSourceString(SRC_person_wechat_account), nick, 6);
                        mAdapter.setShowStatus(0);
                        mHandler.sendEmptyMessage(3);
                    }

                } else {
                    Log.i(TAG, "微信报警开发关闭");
                    // With status 0 nothing was enabled on the server, so turning the switch off
                    // only logs.
                    if (mData.getStatus() == 0) {
                        Log.i(TAG, "未绑定时候的关闭状态");
                    } else {
                        Log.i(TAG, "已经绑定公众号情况下：关闭微信报警推送并移除微信账号条目");
                        // Turns the server-side switch off and removes the account row;
                        // setShowStatus(1) is the value used for the not-bound state elsewhere.
                        setWeChatAlarmSwitch(mUserCache.getAccessToken(), 0);
                        mAdapter.removeItem(getSourceString(SRC_person_wechat_account));
                        mAdapter.setShowStatus(1);
                        mHandler.sendEmptyMessage(3);
                    }
                }
            } else {
                // With no data at all, turning the switch on can only show the guide dialog;
                // turning it off does nothing.
                Log.i(TAG, "ack返回527，528，data数据为null");
                if (isShowWeChat) {
                    showGuideDialog(getSourceString(SRC_person_set_how_to_follow), getSourceString(SRC_person_set_how_to_follow_prompt));
                }
            }


        } else if (settingItem.equals(getSourceString(SRC_person_wechat_account))) { //微信账号
            // Opens the bind page with the latest data, or the cached data, or null when neither
            // exists.
            if (mData == null) {
                mData = mDataCacheInfo;
            }
            Router.build("com.bravora.modulemain.activity.guide.BindWeChatActivity").with("data", mData).requestCode(REQUEST_ACCOUNT).go(this);

        } else if (settingItem.equals(getSourceString(SRC_person_set_Upload_crash_file))) { // 上传崩溃信息文件
            startUploadFile();

        } else if (USE_BETA_HOST.equals(settingItem)) {//切换服务器
            // The beta choice is saved first. The ESEE HTTP client is then rebuilt, with no
            // certificate file for beta and with the certificate file name for the normal host,
            // and 15 for each of the three timeouts.
            mTestSettings.setUseBetaServer(itemInfo.isCheck());
            if (itemInfo.isCheck()) {
                VRCamOpenApi.USE_BETA_HOST = true;
                JAHttpManager.getInstance().createNewClient(JAHttpManager.ClientTag.ESEE, null, 15, 15, 15);
            } else {
                VRCamOpenApi.USE_BETA_HOST = false;
                JAHttpManager.getInstance().createNewClient(JAHttpManager.ClientTag.ESEE, "server_cert_new.pem", 15, 15, 15);
            }
        } else if (settingItem.equals(getSourceString(SRC_person_set_clean_cache))) {
            showCleanCacheDialog();
        } else if (PUSH_PLATFORM.equals(settingItem)) {
            // Shows the push registration id of the current platform followed by the bind flag in
            // brackets, for example "[true]". Once a case matches, the concatenated text is never
            // empty, even for a null id, which reads "null[…]"; an unmatched platform shows only
            // the bracketed flag.
            String platform = itemInfo.getValue();
            String platformKey = "[" + UserCache.getInstance().isBindPush() + "]";
            String pushId = null;
            switch (platform) {
                case "xm":
                    //小米推送
                    pushId = MiPushClient.getRegId(this) + platformKey;
                    break;
                case "jpush_android":
                    //极光推送
                    pushId = UserCache.getInstance().getJPushRegisterID() + platformKey;
                    break;
                case "google":
                    pushId = UserCache.getInstance().getFCMPushRegisterID() + platformKey;
                    break;
                case "huawei":
                    pushId = UserCache.getInstance().getHWPushRegisterID() + platformKey;
                    break;
            }
            if (!TextUtils.isEmpty(pushId)) {
                JAToast.show(this, pushId);
            } else {
                JAToast.show(this, platformKey);
            }
        } else if (EXPERIENCE_MODE.equals(settingItem)) {
            // Saves the switch state directly; nothing else on this screen reacts to it.
            UserCache.getInstance().setIsShowExperienceMode(itemInfo.isCheck());
        }
    }

    @Override
    public void onItemDialogFragment(View view, ListDialogFragment.ItemInfo itemInfo, int position) {
        // Choices are matched by their text: real-time stores display mode 1 and fluency stores 0,
        // the same mapping initList uses to label the row.
        String settingItem = itemInfo.getItemKey();
        Log.d(TAG, "onItemDialogFragment: key--->" + settingItem + "----pos-->" + position);
        if (settingItem.equals(getSourceString(SRC_play_realTime))) {
            mSettingManager.setDisplayMode(1);
            mAdapter.refreshClickableItem(
                    getSourceString(SRC_person_setting_previreMode), settingItem);
        } else if (settingItem.equals(getSourceString(SrcStringManager.SRC_person_setting_selectPreviewMode_fluency))) {
            mSettingManager.setDisplayMode(0);
            mAdapter.refreshClickableItem(
                    getSourceString(SRC_person_setting_previreMode), settingItem);
        }
    }

    /**
     * Collects crash files from the jni and native subfolders of the crash directory, uploads the
     * newest ones on a worker thread, and reports the outcome through mHandler codes 0 to 2.
     */
    private void startUploadFile() {
        File jniCrashFile; //jni方式产生的crash文件
        File nativeCrashFile; //native方式产生的crash文件

        String jni_crashDir = FileUtil.getCrashDir("") + "/jni";
        String native_crashDir = FileUtil.getCrashDir("") + "/native";
        jniCrashFile = new File(jni_crashDir);
        nativeCrashFile = new File(native_crashDir);

        // listFiles returns null when a folder is missing or unreadable; at least one non-empty
        // folder is needed to start an upload.
        File[] nativeFiles = nativeCrashFile.listFiles();
        File[] jniFiles = jniCrashFile.listFiles();

        if ((nativeFiles != null && nativeFiles.length != 0) ||
                (jniFiles != null && jniFiles.length != 0)) {

            Toast.makeText(this, getSourceString(SRC_person_set_Upload_crash_filing), Toast.LENGTH_SHORT).show();
            showLoading();

            // Missing folders become empty arrays, so the worker loops and the success check need
            // no null checks. Existing arrays are sorted newest first.
            if (nativeFiles != null) {
                sortFiles(nativeFiles);
            } else {
                nativeFiles = new File[0];
            }

            if (jniFiles != null) {
                sortFiles(jniFiles);
            } else {
                jniFiles = new File[0];
            }

            // Copies for the anonymous thread, which can only capture effectively final locals.
            File[] ni_finalFiles = nativeFiles;
            File[] jni_finalFiles = jniFiles;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // One FTPUtils instance is kept on the activity and reused by later uploads.
                    if (ftpsClient == null) {
                        ftpsClient = new FTPUtils();
                    }

                    // Connection failure and directory change failure both report code 1 and skip
                    // the upload.
                    final boolean connected = ftpsClient.ftpsConnect(FTPS_HOST_NAME, FTPS_USER_NAME, FTPS_PASSWORD, FTPS_PORT);
                    Log.d(TAG, "connect result --> " + connected);
                    if (connected) {
                        final boolean changeDir = ftpsClient.ftpsChangeDir("/Android");
                        Log.d(TAG, "changeDir result --> " + changeDir);
                        if (changeDir) {
                            boolean uploadJni_result;
                            int jni_success_count = 0;
                            int ni_success_count = 0;
                            int fail_count = 0;
                            // Because of the newest-first sort, at most the five newest native
                            // files (i from 0 to 4) are uploaded.
                            for (int i = 0; i < ni_finalFiles.length && i <= 4; i++) {
                                String fileName = ni_finalFiles[i].getName();
                                // Takes the text from the last '_' up to the last '.'. Example:
                                // "crash_1.2.3.txt" gives "_1.2.3", keeping the leading
                                // underscore. The field keeps the last value found, including for
                                // later uploads.
                                if (fileName.contains("_") && fileName.contains(".") && fileName.lastIndexOf("_") < fileName.lastIndexOf(".")) {
                                    mVersion = fileName.substring(fileName.lastIndexOf("_"), fileName.lastIndexOf("."));
                                }
                                // Remote name pattern:
                                // Android_app_mac_user_yyyyMMddHHmmss_version_currentMillis.txt.
                                // The millisecond suffix keeps names from repeated uploads apart.
                                String remote_path = "Android_" + mAppName + "_" +
                                        mMacAddress + "_" +
                                        mUserName + "_" +
                                        UTC2Date(ni_finalFiles[i].lastModified()) + "_" +
                                        mVersion + "_" + System.currentTimeMillis() + ".txt";


                                boolean uploadNi_result = ftpsClient.ftpsUpload(ni_finalFiles[i], remote_path);
                                if (uploadNi_result) {
                                    ni_success_count++;
                                } else {
                                    fail_count++;
                                }
                            }

                            // At most the two newest jni files are uploaded, named like the native
                            // ones but ending in .dmp.
                            for (int i = 0; i < jni_finalFiles.length && i <= 1; i++) {
                                String fileName = jni_finalFiles[i].getName();
                                if (fileName.contains("_") && fileName.contains(".") && fileName.lastIndexOf("_") < fileName.lastIndexOf(".")) {
                                    mVersion = fileName.substring(fileName.lastIndexOf("_"), fileName.lastIndexOf("."));
                                }
                                String remote_path = "Android_" + mAppName + "_" +
                                        mMacAddress + "_" +
                                        mUserName + "_" +
                                        UTC2Date(jni_finalFiles[i].lastModified()) + "_" +
                                        mVersion + "_" + System.currentTimeMillis() + ".dmp";


                                uploadJni_result = ftpsClient.ftpsUpload(jni_finalFiles[i], remote_path);
                                Log.d(TAG, "upload jni result --> " + uploadJni_result);
                                if (uploadJni_result) {
                                    jni_success_count++;
                                } else {
                                    fail_count++;
                                }
                            }

                            Log.d(TAG, "upload jni-" + jni_success_count + " upload native-" + ni_success_count + " fail-" + fail_count);

                            //如果上传成功，删除本地crash文件
                            if (((ni_finalFiles.length < 5 && ni_success_count == ni_finalFiles.length) || ni_success_count == 5) &&
                                    ((jni_finalFiles.length < 2 && jni_success_count == jni_finalFiles.length) || jni_success_count == 2)) {
                                // Success means every native file was uploaded when there were
                                // fewer than five, or exactly five were uploaded, and the same for
                                // jni with a limit of two. Example: seven native files with five
                                // uploaded plus one jni file uploaded counts as success. Every
                                // listed file is then deleted, including the two native files
                                // beyond the limit.
                                Message message = Message.obtain();
                                message.what = 0;
                                mHandler.sendMessage(message);

                                for (int i = 0; i < ni_finalFiles.length; i++) {
                                    ni_finalFiles[i].delete();
                                }

                                for (int i = 0; i < jni_finalFiles.length; i++) {
                                    jni_finalFiles[i].delete();
                                }

                            } else if ((ni_success_count > 0 || jni_success_count > 0) && fail_count > 0) {
                                // At least one upload succeeded and at least one failed, so code 2
                                // (partial) is sent and no files are deleted.
                                Message message = Message.obtain();
                                message.what = 2;
                                mHandler.sendMessage(message);
                            } else if (jni_success_count == 0 && ni_success_count == 0 && fail_count > 0) {
                                // Nothing succeeded, so code 1 is sent. At least one file exists
                                // on this path, so one of the three branches always matches.
                                Message message = Message.obtain();
                                message.what = 1;
                                mHandler.sendMessage(message);
                            }

                            // The connection is closed once the uploads are done.
                            final boolean disconnected = ftpsClient.ftpsDisconnect();
                            if (disconnected) {
                                Log.e(TAG, "关闭ftp连接成功");
                            } else {
                                Log.e(TAG, "关闭ftp连接失败");
                            }
                        } else {
                            // Failing to change directory also reports a general failure, code 1.
                            Log.w(TAG, "切换ftp目录失败");
                            ftpsClient.ftpsDisconnect();
                            Message message = Message.obtain();
                            message.what = 1;
                            mHandler.sendMessage(message);
                        }
                    } else {
                        Log.w(TAG, "连接FTP服务器失败");
                        Message message = Message.obtain();
                        message.what = 1;
                        mHandler.sendMessage(message);
                    }
                }
            }).start();
        } else {
            // Neither crash folder has files, so only a toast is shown and no thread starts.
            Toast.makeText(this, getSourceString(SRC_person_set_Upload_crash_filing_no), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Bubble sort in place by last-modified time, newest first, so the upload loops pick the most
     * recent files. Example: times [1, 3, 2] become [3, 2, 1]. Takes O(n²) comparisons.
     */
    private void sortFiles(File[] files) {
        for (int j = 0; j < files.length - 1; j++) {
            for (int i = 0; i < files.length - 1; i++) {
                if (files[i].lastModified() < files[i + 1].lastModified()) {
                    File oldFile = files[i];
                    files[i] = files[i + 1];
                    files[i + 1] = oldFile;
                }
            }
        }
    }

    /**
     * When test mode is on, the five test rows are appended. When it is off, they are removed and
     * the beta host flags and the ESEE client are reset to the normal host with the certificate
     * file, so leaving test mode always returns to production settings.
     */
    private void handleTestMode() {
        if (mTestSettings.isTestEnabled()) {
            mAdapter.addUnClickableItem(DEVICE_SETUP_TEST, mTestSettings.isDeviceSetupTestEnabled());
            mAdapter.addClickableItem(CLEAR_WIFI_CONFIG);
            mAdapter.addUnClickableItem(USE_BETA_HOST, mTestSettings.useBetaServer());
            mAdapter.addClickableItem(PUSH_PLATFORM, UserCache.getInstance().getPushPlatform());
            mAdapter.addUnClickableItem(EXPERIENCE_MODE, UserCache.getInstance().IsShowExperienceMode());
        } else {
            mAdapter.removeItem(DEVICE_SETUP_TEST);
            mAdapter.removeItem(CLEAR_WIFI_CONFIG);
            mAdapter.removeItem(USE_BETA_HOST);
            mAdapter.removeItem(PUSH_PLATFORM);
            mAdapter.removeItem(EXPERIENCE_MODE);
            VRCamOpenApi.USE_BETA_HOST = false;
            mTestSettings.setUseBetaServer(false);
            mTestSettings.setUseBetaServerIpMode(false);
            JAHttpManager.getInstance().createNewClient(JAHttpManager.ClientTag.ESEE,
                    "server_cert_new.pem",
                    15,
                    15,
                    15);
        }
        mAdapter.notifyDataSetChanged();
    }

    /*
        获取用户是否开启报警推送
    */
    private static long mLastGettingOptionTime = 0L;

    /**
     * mLastGettingOptionTime is static, so the 8000 ms throttle covers every instance of this
     * screen. Within that window no request is sent; in WeChat mode the rows are rebuilt from the
     * cache instead. Example: reopening the screen 5 s after a successful fetch uses the cached
     * state.
     */
    private void getUserOption() {
        if (isInChina && mShowWeChatPush) {
            if (System.currentTimeMillis() - mLastGettingOptionTime < 8000) {
                if (mUserCache.isReceivePushEnabled()) {
                    setWeChatCacheUi();
                } else {
                    setWeChatSwitch(false, "");
                }
                return;
            }
        } else {
            if (System.currentTimeMillis() - mLastGettingOptionTime < 8000) {
                return;
            }
        }

        // The request token is kept in mHttpTag and reset to 0 when the response arrives.
        mHttpTag = OpenAPIManager.getInstance().getUserController()
                .optionOperation(mUserCache.getAccessToken(), false, false,
                        LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                            @Override
                            public void onResultBack(Integer result, LoginUserInfo userInfoResult, IOException exception) {
                                mHttpTag = 0;
                                if (result == 1) {
                                    // The throttle timestamp is updated only on success, so a
                                    // failed fetch is retried on the next call.
                                    mLastGettingOptionTime = System.currentTimeMillis();
                                    mLastAlarmStateOn = (userInfoResult.getAlarmswitch() == 1);
                                    mUserCache.enableReceivePush(mLastAlarmStateOn);

                                    // WeChat rows are rebuilt on the UI thread: alarm on starts
                                    // the full WeChat load, and alarm off removes the rows.
                                    if (mShowWeChatPush) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mLastAlarmStateOn) {
                                                    Log.i(TAG, "--------1");
                                                    initWeChat();
                                                } else {
                                                    setWeChatSwitch(mLastAlarmStateOn, "");
                                                }
                                            }
                                        });
                                    }

                                    // The alarm row is updated only when its state differs from
                                    // the server, and the list is refreshed only while the
                                    // activity is alive.
                                    if (mAlarmItemInfo.isCheck() != mLastAlarmStateOn) {
                                        mAlarmItemInfo.setCheck(mLastAlarmStateOn);
                                        if (!isDestroyed()) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    }
                                } else {
                                    // On failure in WeChat mode, the rows come from the cache, and
                                    // only if push was last known to be enabled.
                                    if (isInChina && mShowWeChatPush) {
                                        mIsInitWechat = true;

                                        if (mUserCache.isReceivePushEnabled()) {
                                            setWeChatCacheUi();
                                        }
                                    }
                                }
                            }
                        });
    }

    /**
     * @param isOn 开关状态
     *             用户设置，根据传入值进行报警推送开关
     */
    private void setUserOption(boolean isOn) {
        // Sets the server alarm push switch for the user. In WeChat mode it first loads or tears
        // down the WeChat rows and, when turning off with bound data of status 1, also turns the
        // WeChat alarm switch off. This WeChat step runs even when the state below is unchanged.
        if (mShowWeChatPush) {
            if (isOn) {
                mIsClosed = false;
                initWeChat();
            } else {
                mIsClosed = true;
                setWeChatSwitch(isOn, "");
                if (mData != null && mData.getStatus() == 1) {
                    setWeChatAlarmSwitch(mUserCache.getAccessToken(), 0);
                }
            }
        }

        //状态相同不需要重复操作
        if (mLastAlarmStateOn == isOn) {
            // Sends no request when the state matches the last known one; the field is updated
            // before the request, so the cache changes only if the server confirms.
            return;
        } else {
            mLastAlarmStateOn = isOn;
        }
        mHttpTag = OpenAPIManager.getInstance().getUserController()
                .optionOperation(mUserCache.getAccessToken(), true, isOn,
                        LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                            @Override
                            public void onResultBack(Integer result, LoginUserInfo userInfoResult, IOException exception) {
                                mHttpTag = 0;
                                if (result == 1) {
                                    mUserCache.enableReceivePush(isOn);
                                }
                            }
                        });
    }

    /**
     * isBind is "yes", "no" or "" from its callers; "yes" pairs with setShowStatus(0) and "no"
     * with 1. With no push row yet and isChecked true, the row is created checked for "yes" and
     * unchecked for "no", while "" creates nothing. With a row already present, it is rebuilt or
     * updated only when isBind agrees with the data status. isChecked false removes both WeChat
     * rows.
     */
    private void setWeChatSwitch(boolean isChecked, String isBind) {
        if (isChecked) {
            if (mWeChatItemInfo == null) {
                if (isBind.equals("yes")) {
                    mAdapter.setShowStatus(0);
                    mWeChatItemInfo = mAdapter.addUnClickableItem(getSourceString(SRC_person_wechat_push),
                            (getSourceString(SRC_person_wechat_push_description)),
                            true, 5, 2);

                    // The account row needs a nickname, so the server data is used first and the
                    // cached data second.
                    if (mData == null) {
                        mData = mDataCacheInfo;
                    }
                    String nick = UnicodeDecoder.decode(mData.getNickname());
                    mAdapter.addClickableItem(getSourceString(SRC_person_wechat_account), nick, 6);
                } else if (isBind.equals("no")) {
                    // Not bound: the push row is shown unchecked and any account row is removed.
                    mAdapter.setShowStatus(1);
                    mWeChatItemInfo = mAdapter.addUnClickableItem(getSourceString(SRC_person_wechat_push),
                            (getSourceString(SRC_person_wechat_push_description)),
                            false, 5, 2);

                    mAdapter.removeItem(getSourceString(SRC_person_wechat_account));
                }

                // If the user turned alarm push off in the meantime, the rows just created are
                // removed again and the row reference is reset to null.
                if (mIsClosed) {
                    mAdapter.removeItem(getSourceString(SRC_person_wechat_push));
                    mAdapter.removeItem(getSourceString(SRC_person_wechat_account));
                    mWeChatItemInfo = null;
                }

                mAdapter.notifyDataSetChanged();
            } else {
                // An existing row is updated only when isBind matches the data status: "no" with
                // status 0, or "yes" with status 1. Other combinations leave the rows unchanged.
                if (mData == null) {
                    mData = mDataCacheInfo;
                }
                if (isBind.equals("no") && mData != null && mData.getStatus() == 0) {
                    // Both rows are removed and the push row is added again unchecked, so the list
                    // does not keep a stale account row.
                    mAdapter.removeItem(getSourceString(SRC_person_wechat_push));
                    mAdapter.removeItem(getSourceString(SRC_person_wechat_account));

                    mAdapter.setShowStatus(1);
                    mWeChatItemInfo = mAdapter.addUnClickableItem(getSourceString(SRC_person_wechat_push),
                            (getSourceString(SRC_person_wechat_push_description)),
                            false, 5, 2);
                    mAdapter.notifyDataSetChanged();
                } else if (isBind.equals("yes") && mData != null && mData.getStatus() == 1) {
                    // After a fresh bind or a return from the guide, the account row is rebuilt
                    // with the current nickname, the server-side WeChat alarm switch is turned on,
                    // and both flags are cleared so this happens only once.
                    if (mIsJumpBind || mIsGuideBack) {
                        mAdapter.removeItem(getSourceString(SRC_person_wechat_account));
                        String nickname = UnicodeDecoder.decode(mData.getNickname());
                        mAdapter.addClickableItem(getSourceString(SRC_person_wechat_account), nickname, 6);
                        mAdapter.setShowStatus(0);
                        setWeChatAlarmSwitch(mUserCache.getAccessToken(), 1);

                        mAdapter.notifyDataSetChanged();

                        mIsJumpBind = false;
                        mIsGuideBack = false;
                    } else {
                        // Bound with the switch already on: only the existing row's check mark is
                        // set.
                        mWeChatItemInfo.setCheck(true);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            // Removing both rows and clearing the reference lets a later call with isChecked true
            // create them again.
            if (mWeChatItemInfo != null) {
                mAdapter.removeItem(getSourceString(SRC_person_wechat_push));
                mAdapter.removeItem(getSourceString(SRC_person_wechat_account));
                mAdapter.notifyDataSetChanged();
                mWeChatItemInfo = null;
            }
        }
    }

    private void handleShakePrompt() {
        // The Wi-Fi assistant message overrides the Wi-Fi pro message when both are enabled; 0
        // means no Wi-Fi prompt is needed.
        int msg = 0;
        if (NetworkUtil.isWifiProEnabled(this)) {
            msg = SRC_meDevice_shake_wlan_hint;
        }
        if (NetworkUtil.isWifiAssistantEnabled(this)) {
            msg = SRC_meDevice_shake_wlanaid_hint;
        }
        // Missing location permission, or GPS turned off on API 23 and later, shows the shake tips
        // prompt first. The Wi-Fi prompt, if any, follows only after that prompt is clicked.
        if (!PermissionUtil.isHasLocationPermission(this) ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !GPSUtil.isEnabled(this))) {
            boolean showWifiPrompt = (msg != 0);
            // Copy for the inner listener, which can only capture effectively final locals.
            final int wifiMsg = msg;
            showPromptDialog(SRC_me_setting_shake_tips, new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View v) {
                    if (showWifiPrompt) {
                        showWifiDialog(wifiMsg, new AlertDialog.OnAlertDialogClickListener() {
                            @Override
                            public void onAlertDialogClick(View v) {
                                if (v.getId() == AlertDialog.POSITIVE_ID) {//确定
                                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            // With location in order, only the Wi-Fi prompt is shown, and its confirm button opens
            // the system Wi-Fi settings.
            if (msg != 0) {
                showWifiDialog(msg, new AlertDialog.OnAlertDialogClickListener() {
                    @Override
                    public void onAlertDialogClick(View v) {
                        if (v.getId() == AlertDialog.POSITIVE_ID) {//确定
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * The dialog is built once, and its content is set only then, so the text of the first resId
     * stays for the life of the activity. Only the click listener is replaced on each call, and
     * the dialog cannot be cancelled, so the listener runs on its button.
     */
    private void showPromptDialog(int resId, AlertDialog.OnAlertDialogClickListener listener) {
        if (mPromptDialog == null) {
            mPromptDialog = new AlertDialog(this);
            mPromptDialog.setCancelable(false);
            mPromptDialog.show();
            mPromptDialog.contentTv.setText(resId);

            mPromptDialog.cancelBtn.setVisibility(View.GONE);
            mPromptDialog.confirmBtn.setText(SRC_confirm);
            mPromptDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
        }

        mPromptDialog.setOnAlertDialogClickListener(listener);

        if (!mPromptDialog.isShowing()) {
            mPromptDialog.show();
        }
    }

    private void showWifiDialog(int resId, AlertDialog.OnAlertDialogClickListener listener) {
        // 0 means no Wi-Fi message applies, so nothing is shown.
        if (resId == 0) {
            return;
        }
        // Built once like the prompt dialog: the content text comes from the first call and each
        // call replaces only the listener.
        if (mWifiDialog == null) {
            mWifiDialog = new AlertDialog(this);
            mWifiDialog.setCancelable(false);
            mWifiDialog.show();
            mWifiDialog.contentTv.setText(resId);

            mWifiDialog.cancelBtn.setText(SRC_cancel);
            mWifiDialog.cancelBtn.setTextColor(getResources().getColor(R.color.common_utils_black_20_transparent));
            mWifiDialog.confirmBtn.setText(SRC_confirm);
            mWifiDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
        }

        mWifiDialog.setOnAlertDialogClickListener(listener);

        if (!mWifiDialog.isShowing()) {
            mWifiDialog.show();
        }
    }

    /**
     * The confirm button clears the saved device hotspot Wi-Fi configurations and shows how many
     * records were removed.
     */
    private void showClearWifiDialog() {
        if (mClearWifiDialog == null) {
            mClearWifiDialog = new AlertDialog(this);
            mClearWifiDialog.show();
            mClearWifiDialog.contentTv.setText("是否清除所有设备热点WiFi配置？");

            mClearWifiDialog.cancelBtn.setText(SRC_cancel);
            mClearWifiDialog.cancelBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mClearWifiDialog.confirmBtn.setText(SRC_confirm);
            mClearWifiDialog.confirmBtn.setTextColor(getResources().getColor(R.color.common_utils_black_20_transparent));

            mClearWifiDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View v) {
                    if (v.getId() == AlertDialog.POSITIVE_ID) {
                        int result = NetworkUtil.clearIPCWifiConfiguration(SettingActivity.this);
                        Toast.makeText(SettingActivity.this, "已清除" + result + "条记录", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        if (!mClearWifiDialog.isShowing()) {
            mClearWifiDialog.show();
        }
    }


    /**
     * Before clearing, each cache folder is measured and a delete observer is started only for
     * non-empty ones. The observers call updateCacheUI after the expected number of delete events.
     * When the size text equals the zero text, the click only dismisses the dialog.
     */
    private void showCleanCacheDialog() {
        if (null == mCleanCacheDialog) {
            mCleanCacheDialog = new CleanCacheDialog(this);
            mCleanCacheDialog.setOnCleanClickListener(new CleanCacheDialog.OnCleanClickListener() {
                @Override
                public void OnCleanClick() {
                    mCleanCacheDialog.dismiss();
                    //清理之前判断缓存文件大小 是否为0 从而决定是否调用监听
                    if (!sumCacheData.equals(zerokB)) {
                        // If measuring fails, the sizes keep their previous values, which then
                        // decide which folders are watched.
                        try {
                            vidioSize = DataCleanManager.getFolderSize(new File(FileUtil.getCacheVideoDir()));
                            messageSize = DataCleanManager.getFolderSize(new File(FileUtil.getCacheMessageDir()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (videoListener != null) {
                            videoListener.stopWatching();
                        }
                        if (messgeListener != null) {
                            messgeListener.stopWatching();
                        }
                        if (vidioSize > 0) {
                            videoListener = new SDCardListener(FileUtil.getCacheVideoDir(), SettingActivity.this);
                            videoListener.startWatching();
                        }
                        if (messageSize > 0) {
                            messgeListener = new SDCardListener(FileUtil.getCacheMessageDir(), SettingActivity.this);
                            messgeListener.startWatching();
                        }

                        showCleaningLoading();
                        // The counter is reset before clearing so that only delete events from
                        // this clean are counted.
                        onEventNum = 0;
                        DataCleanManager.clearAllCache();
                    }

                }
            });
            mCleanCacheDialog.show();
        } else {
            mCleanCacheDialog.show();
        }
    }


    /**
     * utc时间转换
     */
    private String UTC2Date(long utc) {
        // Formats epoch milliseconds with the device's default time zone as 14 digits from year to
        // second. Example: 2 March at 14:05:09 becomes the digits of the year followed by
        // 0302140509.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(utc);
    }

    private void updateCacheUI() {
        // Sets the size text to the zero text and resets the event counter. It also creates the
        // video and message folders again if the clean removed them.
        dismissCleaningLoading();
        sumCacheData = zerokB;
        mAdapter.refreshClickableItem(
                getSourceString(SrcStringManager.SRC_person_set_clean_cache), sumCacheData);
        onEventNum = 0;
        File vFile = new File(FileUtil.getCacheVideoDir());
        File mFile = new File(FileUtil.getCacheMessageDir());
        if (!vFile.exists()) {
            vFile.mkdirs();
        }
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            // Coming back from another screen may change the cache, so the size is read again. A
            // failed read keeps the old text.
            sumCacheData = DataCleanManager.getTotalCacheSize(this);
            mAdapter.refreshClickableItem(
                    getSourceString(SRC_person_set_clean_cache), sumCacheData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult already reloaded the WeChat state, so this resume only clears the flag.
        if (mIsActivityCallback) {
            mIsActivityCallback = false;
        } else {
            if (mShowWeChatPush) {
                // Reloads the WeChat state only after a pause, not on the first resume after
                // onCreate, because initList already started that load.
                if (mInvisible) {
                    initWeChat();
                    mInvisible = false;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the screen as hidden only when the WeChat section exists, since onResume uses the
        // mark only for that section.
        if (mShowWeChatPush) {
            mInvisible = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Observers still watching are stopped so no delete event reaches a destroyed activity.
        if (videoListener != null) {
            videoListener.stopWatching();
        }
        if (messgeListener != null) {
            messgeListener.stopWatching();
        }
        dismissCleaningLoading();
        cleanProcessDialog = null;
        WXLoginEvent.getInstance().removeWXLoginListener(this);
        super.onDestroy();
    }


    /**
     * Starts the WeChat load. Login type 0 first works out whether the account is WeChat-bound:
     * from the server when the cached state is -1 or not bound, or directly from getWeChatBindInfo
     * when it is bound. Every other login type goes straight to getWeChatBindInfo.
     */
    public void initWeChat() {
        //登录类型为0时先确认微信绑定状态
        if (mUserCache.getLoginType() == 0) {

            mBindInfo = new BindInfo();

            //邮箱与手机号
            String bindMail = mUserCache.getBindMail();
            String bindMobile = mUserCache.getBindMobile();
            // Mail and mobile are copied together, and only when a bound mail exists.
            if (!(bindMail == null)) {
                mBindInfo.setMailInit(true);
                mBindInfo.setEmail(bindMail);
                mBindInfo.setMobileInit(true);
                mBindInfo.setMobile(bindMobile);
            }

            //缓存的微信绑定状态
            int state = mUserCache.getWeChatBindState();
            mBindInfo.setWeChatInit(true);
            // Cached state 1 means bound; -1 (unknown) and any other value count as not bound.
            mBindInfo.setWeChatBond(state == 1 ? true : false);

            //绑定状态未知时主动查询一次
            if (state == -1) {
                // Unknown and not-bound states both ask the server, since the cached state may be
                // out of date.
                checkWeChatBindStatus();
            } else {
                if (mBindInfo.isWeChatBond()) {
                    getWeChatBindInfo(mUserCache.getAccessToken());
                } else {
                    checkWeChatBindStatus();
                }
            }
        } else {
            // Login types other than 0 skip the bind check and load the bind data directly.
            getWeChatBindInfo(mUserCache.getAccessToken());
        }
    }

    private void checkWeChatBindStatus() {
        OpenAPIManager.getInstance().getUserController().getWeChatBindStatus(mUserCache.getAccessToken(),
                LoginUserInfo.class,
                new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer result, LoginUserInfo userInfoResult, IOException exception) {
                        // On success the server status is stored both in mBindInfo and in the
                        // cache. On failure the cache goes back to -1 so the next load asks again.
                        if (result == 1 && userInfoResult != null) {
                            mBindInfo.setWeChatInit(true);
                            mBindInfo.setWeChatBond(userInfoResult.getStatus() == 1);
                            mUserCache.setWeChatBindState(userInfoResult.getStatus());
                        } else {
                            mUserCache.setWeChatBindState(-1);
                        }
                        // The chain always goes on to load the bind data, on the UI thread,
                        // whether or not the status check succeeded.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getWeChatBindInfo(mUserCache.getAccessToken());
                            }
                        });
                    }
                });
    }

    private void requestBindWeChat() {
        // Works only after initWeChat has filled mBindInfo with a known, not-bound state.
        if (mBindInfo.isWeChatInit() && !mBindInfo.isWeChatBond()) {

            //判断手机是否安装微信客户端
            IWXAPI api = ApplicationHelper.getInstance().getWXApi();
            if (!api.isWXAppInstalled()) {
                Toast.makeText(this, getSourceString(SRC_test_noInstallation_Wechat), Toast.LENGTH_SHORT).show();
            } else {
                // Marks that a bind is in progress before the authorization request is sent. The
                // reply comes back through WXLoginEvent to wxLoginSuccessCallback.
                mUserCache.setWeChatBinding(true);
                // 发送授权请求
                SendAuth.Req req = new SendAuth.Req();
                // Requests user-info scope; the state string is a fixed value sent with the
                // request.
                req.scope = "snsapi_userinfo";
                req.state = "com.dalvafen.eseecloud30";
                api.sendReq(req);
            }
        }
    }

    @Override
    public void wxLoginSuccessCallback(int loginType) {
        // Saves the login mode reported by the authorization, then binds the returned open id to
        // the current account.
        UserCache.getInstance().setUserLoginMode(loginType);
        bindWeChat();
    }

    @Override
    public void wxLoginFailCallback(String errMsg) {

    }

    /**
     * Shows loading until the server answers. On success it marks the account bound, sets
     * mIsJumpBind and reloads the bind data so the next screen can be chosen. On failure it
     * unchecks the push row; a result of -2 with server error 3662 gets its own message.
     */
    private void bindWeChat() {
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getUserController()
                .weChatOperation(mUserCache.getAccessToken(), mUserCache.getWeChatOpenId(), true,
                        LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                            @Override
                            public void onResultBack(Integer result, LoginUserInfo userInfoResult, IOException exception) {
                                mHttpTag = 0;
                                dismissLoading();
                                if (result == 1) {
                                    mBindInfo.setWeChatBond(true);
                                    // The result, which is 1 here, is cached as the bind state,
                                    // matching the "1 means bound" rule initWeChat reads.
                                    mUserCache.setWeChatBindState(result);

                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {

                                            mIsJumpBind = true;
                                            Toast.makeText(SettingActivity.this, getSourceString(SRC_binding_success), Toast.LENGTH_SHORT).show();
                                            getWeChatBindInfo(mUserCache.getAccessToken());
                                        }
                                    });


                                } else if (result == -2 && userInfoResult.getError() == 3662) {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(SettingActivity.this, getSourceString(SRC_password_bindingFailed_wechat), Toast.LENGTH_SHORT).show();
                                            mWeChatItemInfo.setCheck(false);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(SettingActivity.this, getSourceString(SRC_binding_failure), Toast.LENGTH_SHORT).show();
                                            mWeChatItemInfo.setCheck(false);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        });
    }


    /**
     * Loads the public account bind data for the token. The result is handled on the UI thread
     * through mHandler, and any failure or unexpected ack falls back to setWeChatCacheUi.
     */
    public void getWeChatBindInfo(String access_token) {
        OpenAPIManager.getInstance().getUserController().getWeChatBind(access_token,
                WeChatBindInfo.class,
                new JAResultListener<Integer, WeChatBindInfo>() {
                    @Override
                    public void onResultBack(Integer result, WeChatBindInfo bindInfo, IOException exception) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (result == 1 && bindInfo != null && bindInfo.getData() != null) {
                                    Log.i(TAG, "bindInfo=" + bindInfo);
                                    // Only an ack of "200" is used; any other ack is treated like
                                    // a failure and the cached data is shown.
                                    if (bindInfo.getAck().equals("200")) {

                                        mData = bindInfo.getData();
                                        // An empty QR code leaves mQrCode unchanged.
                                        if (!TextUtils.isEmpty(mData.getWechatqrcode())) {
                                            mQrCode = mData.getWechatqrcode();
                                        } else {
                                            Log.i(TAG, "二维码为空字符串");
                                        }

                                        int bindStatus = mData.getStatus();
                                        if (bindStatus == 0) {
                                            // Just bound, but the status is still 0: the user is
                                            // sent to the bind guide. Otherwise the push row is
                                            // shown as not bound and the data is cached.
                                            if (mIsJumpBind) {
                                                Router.build("com.bravora.modulemain.activity.guide.BindWeChatActivity").with("data", mData).requestCode(REQUEST_GUIDE).go(SettingActivity.this);
                                            } else {
                                                mIsBind = false;
                                                setWeChatSwitch(true, "no");
                                                mUserCache.setWeChatBindPublicCache(JAGson.getInstance().toJson(mData));
                                            }

                                        } else if (bindStatus == 1) {
                                            // Bound (status 1): the WeChat alarm switch is loaded
                                            // next, and the bind data is cached for the offline
                                            // fallback.
                                            mIsBind = true;
                                            getWeChatAlarmStatusInfo(mUserCache.getAccessToken());
                                            mUserCache.setWeChatBindPublicCache(JAGson.getInstance().toJson(mData));
                                        }
                                    } else {
                                        Log.i(TAG, "服务器返回数据异常\n" + bindInfo);
                                        setWeChatCacheUi();
                                    }
                                } else {
                                    if (!(exception == null)) {
                                        Log.i(TAG, "bindInfo_ex=" + exception.getLocalizedMessage());
                                    } else {
                                        Log.i(TAG, "获取公众号绑定信息失败");
                                    }
                                    setWeChatCacheUi();
                                }
                            }
                        });

                    }
                });
    }

    /**
     * Rebuilds the WeChat rows from cached data when the server cannot be reached. No cache or
     * status 0 shows not bound. Status 1 uses the cached WeChat push switch, where 0 shows not
     * bound and 1 shows bound; any other value leaves the rows unchanged.
     */
    private void setWeChatCacheUi() {

        String wechatCache = mUserCache.getWeChatBindPublicCache();

        if (TextUtils.isEmpty(wechatCache)) {
            setWeChatSwitch(true, "no");
        } else {
            // A cache that parses to null leaves the rows unchanged; mDataCacheInfo also serves
            // the later fallbacks to cached data.
            mDataCacheInfo = JAGson.getInstance().fromJson(wechatCache, BindDataInfo.class);
            if (mDataCacheInfo != null) {
                int status = mDataCacheInfo.getStatus();
                int weChatPushSwitch = mUserCache.getWeChatPushSwitch();
                if (status == 0) {
                    setWeChatSwitch(true, "no");

                } else if (status == 1) {
                    if (!TextUtils.isEmpty(weChatPushSwitch + "")) {
                        if (weChatPushSwitch == 0) {
                            setWeChatSwitch(true, "no");
                        } else if (weChatPushSwitch == 1) {
                            setWeChatSwitch(true, "yes");
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the WeChat alarm switch for a bound account; values 0 and 1 update the rows and are
     * cached for setWeChatCacheUi. Any failure rebuilds the rows from the cache.
     */
    public void getWeChatAlarmStatusInfo(String access_token) {
        OpenAPIManager.getInstance().getUserController().getWeChatAlarmStatus(access_token,
                WeChatAlarmStatusInfo.class,
                new JAResultListener<Integer, WeChatAlarmStatusInfo>() {
                    @Override
                    public void onResultBack(Integer result, WeChatAlarmStatusInfo statusInfo, IOException exception) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "statusInfo=" + statusInfo);
                                if (result == 1 && statusInfo != null) {
                                    int wechat_alarmswitch = statusInfo.getWechat_alarmswitch();
                                    if (wechat_alarmswitch == 0) {
                                        setWeChatSwitch(true, "no");
                                        mUserCache.setWeChatPushSwitch(wechat_alarmswitch);
                                    } else if (wechat_alarmswitch == 1) {
                                        setWeChatSwitch(true, "yes");
                                        mUserCache.setWeChatPushSwitch(wechat_alarmswitch);
                                    }
                                } else {
                                    if (!(exception == null)) {
                                        Log.i(TAG, "获取微信报警开关状态失败ex55=" + exception.getLocalizedMessage());
                                    } else {
                                        Log.i(TAG, "获取微信报警开关状态失败");
                                    }
                                    setWeChatCacheUi();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Sets the server-side WeChat alarm switch. The cached switch changes only on success; on
     * failure the rows are rebuilt from the cache, which still holds the previous value.
     */
    public void setWeChatAlarmSwitch(String access_token, int weChatAlarmSwitch) {
        OpenAPIManager.getInstance().getUserController().setWeChatAlarmSwitch(access_token, weChatAlarmSwitch,
                WeChatSetAlarmSwitchInfo.class,
                new JAResultListener<Integer, WeChatSetAlarmSwitchInfo>() {
                    @Override
                    public void onResultBack(Integer result, WeChatSetAlarmSwitchInfo switchInfo, IOException exception) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (result == 1) {
                                    if (weChatAlarmSwitch == 0) {
                                        Log.i(TAG, "设置微信报警开关关闭成功");
                                        mUserCache.setWeChatPushSwitch(weChatAlarmSwitch);
                                    } else if (weChatAlarmSwitch == 1) {
                                        Log.i(TAG, "设置微信报警开关打开成功");
                                        mUserCache.setWeChatPushSwitch(weChatAlarmSwitch);
                                    }
                                } else {
                                    if (!(exception == null)) {
                                        Log.i(TAG, "设置微信报警开关失败ex66=" + exception.getLocalizedMessage());
                                    } else {
                                        Log.i(TAG, "设置微信报警开关失败");
                                    }
                                    setWeChatCacheUi();
                                }
                            }
                        });
                    }
                });
    }


    private void showGuideDialog(String title, String content) {
        // Built once, so the title, colors and margins come from the first call; the content and
        // the confirm listener are refreshed on every call.
        if (mTipsDialog == null) {
            mTipsDialog = new CommonTipDialog(SettingActivity.this);
            mTipsDialog.show();
            mTipsDialog.mTitleTv.setVisibility(View.VISIBLE);
            mTipsDialog.mTitleTv.setText(title);
            mTipsDialog.mTitleTv.setTextSize(16);
            mTipsDialog.mTitleTv.setTextColor(getResources().getColor(R.color.src_text_c12));
            mTipsDialog.setTitleTopMargin(14);
            mTipsDialog.setCanceledOnTouchOutside(false);


            mTipsDialog.mContentTv.setTextColor(getResources().getColor(R.color.src_text_c12));
            mTipsDialog.mContentTv.setTextSize(16);
            mTipsDialog.setContentMargins(10, 15, 10, 15);

            mTipsDialog.mCancelBtn.setText(SRC_cancel);
            mTipsDialog.mCancelBtn.setTextColor(getResources().getColor(R.color.share_dialog_text2));

            mTipsDialog.mConfirmBtn.setText(SrcStringManager.SRC_person_set_copy_account);
            mTipsDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_text_c35));
        }
        mTipsDialog.mContentTv.setText(content);

        // Confirm dismisses the dialog, copies a fixed account name to the clipboard, and then
        // opens WeChat if installed or shows a not-installed toast.
        mTipsDialog.mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTipsDialog.isShowing()) {
                    mTipsDialog.dismiss();
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText("示例公众号");
                    IWXAPI api = ApplicationHelper.getInstance().getWXApi();
                    if (!api.isWXAppInstalled()) {
                        Toast.makeText(SettingActivity.this, getSourceString(SRC_test_noInstallation_Wechat), Toast.LENGTH_SHORT).show();
                    } else {
                        ApplicationHelper.getInstance().getWXApi().openWXApp();
                    }
                }
            }
        });

        if (!mTipsDialog.isShowing()) {
            mTipsDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set before the reload below so the onResume that follows does not reload a second time.
        mIsActivityCallback = true;
        switch (requestCode) {
            case REQUEST_ACCOUNT:
                initWeChat();
                break;
            case REQUEST_GUIDE:
                // The guide path reloads only while the push row exists, and sets mIsGuideBack so
                // setWeChatSwitch rebuilds the account row.
                if (mWeChatItemInfo != null) {
                    mIsGuideBack = true;
                    initWeChat();
                }
                break;
        }


    }


    /**
     * Watches one cache folder for delete events only; FileObserver calls onEvent on its own
     * background thread, not the UI thread.
     */
    private class SDCardListener extends FileObserver {
        private Context sContext;

        public SDCardListener(String path, Context sContext) {
            // The mask limits events to DELETE inside the watched folder itself.
            super(path, FileObserver.DELETE);
            this.sContext = sContext;
        }

        public void onEvent(int event, String path) {
            //只处理删除事件
            if (event == FileObserver.DELETE) {
                // Each delete inside a watched folder adds one to the activity's shared counter.
                Log.d("all", "path:" + path);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                onEventNum++;

                // With both folders non-empty, the UI is updated on every second delete, because
                // updateCacheUI resets the counter. With only one folder watched, every delete
                // updates it. Example: video size 3 MB and message size 0 means the first delete
                // already updates the UI.
                if (vidioSize > 0 && messageSize > 0) {   //根据缓存文件夹是否是空值 来决定更新缓存UI的时机
                    if (onEventNum == 2) {
                        updateCacheUI();
                    }
                } else {
                    updateCacheUI();
                }
                    }
                });
            }
        }
    }
}

/*
 * Builds the left drawer menu, shows the user header, routes row taps to other screens and runs
 * three app-update channels. onCreateView reads the JAODMManager configuration into static support
 * flags, and initList turns those flags into adapter rows. The official channel asks the server
 * through checkAppUpdate, whose callback sends messages to mHandler. The trial and 32-bit channels
 * probe a download address on a worker thread and post their results back. All three download
 * through AppVersionDownloadThread, and progress comes back through onUpdateProgress, which
 * updates the adapter row and a notification for the channel picked by its tag. The fields
 * isCheckVersion, isVersionChecking, hasDownloadNewVersion and the two downloading flags hold the
 * state these paths share.
 */
package com.bravora.modulemain.fragment;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.http.pojo.user.WeChatInfo;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.decoration.CommonItemDecoration;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.UpdateLoadingDialog;
import com.bravora.commonutils.odm.JAODMConfigInfo;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAMe;
import com.bravora.commonutils.thread.AppVersionDownloadThread;
import com.bravora.commonutils.utils.AppVersionUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.NotificationUtil;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.LeftMenuItemRecyclerAdapter;
import com.bravora.modulemain.base.BaseFragment;
import com.bravora.modulemain.dialog.LoginAlertDialog;
import com.bravora.modulemain.event.CloudRefreshEvent;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Acts as the adapter's row-click listener, the download threads' progress listener and the
 * cloud-refresh listener. onUpdateProgress and onCloudRefresh re-post their work onto mHandler
 * before they touch any view.
 */
public class LeftMenuFragment extends BaseFragment implements LeftMenuItemRecyclerAdapter.OnClickPersonItemListener, AppVersionDownloadThread.OnUpdateApkListener, CloudRefreshEvent.OnCloudRefreshListener {
    private static final String TAG = "LeftMenuFragment";

    /**
     * Keys attached to each menu row by the adapter. onClickItem switches on them, and updateView
     * uses TypeInfo, TypeVersion, TypeTrialVersion and Type32BitVersion to pick which row to
     * refresh.
     */
    public enum KeyType {
        TypeInfo, TypeResource, TypeCloud, TypeRecord, TypeMessage, TypeSetting,
        TypeShare, TypeDemoCenter, TypeHelp, TypeAbout, TypeIntro, TypePrivacy, TypeAgreenment,
        TypeVersion, TypeTermsService, TypeTrialVersion, Type32BitVersion
    }

    //检测APP版本回调
    private static final int CHECK_SUCCESS = 0;
    /**
     * These are what values for mHandler messages. CHECK_SUCCESS, CHECK_DOWNLOAD and CHECK_FAILURE
     * are also passed as the type to OnVersionUpdateListener, where 0, 1 and 2 mean upgrade
     * description, install path and failure.
     */
    private static final int CHECK_FAILURE = 2;
    private static final int CHECK_DOWNLOAD = 1;
    private static final int CHECK_INSTALL = 3;
    /**
     * arg1 values telling whether a check came from the user. Only CHECK_FOREGROUND makes the
     * handler show a dialog, so background checks stay silent. CHECK_BACKSTAGE shares the value 0
     * with CHECK_SUCCESS, but it is carried in arg1 rather than what, so the two never meet.
     */
    private static final int CHECK_BACKSTAGE = 0;
    private static final int CHECK_FOREGROUND = 1;

    /**
     * Numbers the three download channels. The same 0, 1 and 2 are passed to
     * AppVersionDownloadThread, NotificationUtil.getNotification and cancelNotification, and are
     * matched as tag in onUpdateProgress.
     */
    private static final int OFFICIAL_UPDATE = 0;
    private static final int TRIAL_UPDATE = 1;
    private static final int BIT32UPDATE = 2;

    //御品支持项
    private static boolean isSupportHorizontalItem = true;
    /**
     * These flags are static, so every instance of the fragment shares them. initODMInfo reassigns
     * most of them on each onCreateView, so initList must run only after it.
     */
    private static boolean isSupportRecord = true;
    private static boolean isSupportSetting = true;
    private static boolean isSupportShare = true;
    private static boolean isSupportDemoCenter = true;
    private static boolean isSupportHelp = true;
    private static boolean isSupportPrivacy = true;
    private static boolean isSupportCompany = true;
    private static boolean isSupportStatement = true;
    /**
     * Starts false and is set by initODMInfo. It decides whether the user-info header row is
     * added.
     */
    private static boolean supportInformationItem = false;

    /**
     * Bound by ButterKnife.bind in onCreateView and null before that.
     */
    @BindView(R.id.drawer_btn_list)
    JARecyclerView mRecyclerView;

    private LeftMenuItemRecyclerAdapter mAdapter;
    /**
     * Both come from the JAODMManager singleton in onCreateView. initODMInfo and initList read
     * them, as do the 32-bit check and the 32-bit download.
     */
    private JAODMManager mODMManager;
    private JAODMConfigInfo mJaodmConfigInfo;
    private KeyType mCurrentType;
    private UserCache mUserCache;
    /**
     * 本地最新版本
     */
    private String mVersion;
    /**
     * Becomes true once a server check succeeds. After that, background checks are skipped, and
     * user checks answer from mUpgradeVersion and mUpgradeDes without sending a new request.
     */
    private boolean isCheckVersion;
    /**
     * //线上最新版本
     */
    private String mUpgradeVersion;
    /**
     * 下载最新App地址
     */
    private String mVersionUrl;
    /**
     * 升级内容描述
     */
    private String mUpgradeDes = "";
    /**
     * Download threads for the official, trial and 32-bit channels. onDestroy cancels any that are
     * still running, and the cancel buttons in onClickItem cancel them one by one.
     */
    AppVersionDownloadThread thread;
    AppVersionDownloadThread trialThread;
    AppVersionDownloadThread bit32Thread;
    /**
     * Registered in registerBroadcast and unregistered in onDestroy.
     */
    NetworkBroadcastReceiver mBroadcastReceiver;
    /**
     * A single loading/result dialog shared by every check flow. Any MyCountDownTimer that
     * finishes dismisses whatever this dialog is showing at that moment, even text set after the
     * timer started.
     */
    private UpdateLoadingDialog mUpdateDialog;
    /**
     * Prevents overlapping server requests. It is set just before checkAppUpdate sends a request
     * and cleared first thing in that request's callback.
     */
    private boolean isVersionChecking = false;
    /**
     * Set only when a channel-0 download completes. It lets a later user check report the
     * downloaded package instead of the upgrade description.
     */
    private boolean hasDownloadNewVersion = false;

    private AlertDialog mVersionAlertDialog;
    private CommonTipDialog mLoginAlertDialog;
    private AlertDialog mTrialAlertDialong;
    private AlertDialog mBit32AlertDialog;

    /**
     * Set when the user confirms a trial or 32-bit download. onUpdateProgress clears it on
     * interruption, completion or cancel, and while it is true, tapping that row's version area
     * does nothing.
     */
    private boolean isTrialVersionDownloading = false;
    private boolean isBit32VersionDownloading = false;

    NotificationUtil notificationUtil;
    /**
     * One builder per channel, created in initVersionInfo with indexes 0, 1 and 2. Each builder is
     * reused for that channel's progress and completion notifications.
     */
    Notification.Builder updateBuilder;
    Notification.Builder bit32UpdateBuilder;
    Notification.Builder betaUpdateBuilder;
    //HttpCall listener
    private long mHttpTag;
    /**
     * An optional host callback. Every call site checks it for null first.
     */
    private OnVersionUpdateListener mOnVersionUpdateListener;

    /**
     * A Handler built with no Looper binds to the thread that creates the fragment, normally the
     * main thread. The checkAppUpdate callback and the worker threads route their results here so
     * dialogs and adapter changes run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHECK_SUCCESS:
                    // Only user-started checks show the "latest version" text, and a 3-second
                    // timer then closes it.
                    if (msg.arg1 == CHECK_FOREGROUND) {
                        //前台检测
                        showUpdateLoadingDialog(false, getSourceString(SrcStringManager.SRC_me_version_latest));
                        new MyCountDownTimer(3000, 1000).start();
                    }
                    break;
                case CHECK_DOWNLOAD:  //准备下载
                    // Resets the version row to idle with progress 0 and hands the upgrade
                    // description to the listener as type 0. No download starts here; downloading
                    // belongs to the separate public startDownLoad.
                    updateView(KeyType.TypeVersion, true, 0);
                    if (mOnVersionUpdateListener != null) {
                        mOnVersionUpdateListener.onVersionUpdate(CHECK_SUCCESS, mUpgradeDes);
                    }
                    break;
                case CHECK_FAILURE:
                    // Background failures are dropped. A user check gets the failure dialog, which
                    // has only a confirm button.
                    if (msg.arg1 == CHECK_FOREGROUND) {
                        showUpdateNoticeDialog(true);
                    }
                    break;
                case CHECK_INSTALL:   //准备安装
                    // Shows the install prompt built by showUpdateNoticeDialog(false).
                    updateView(KeyType.TypeVersion, true, 0);
                    showUpdateNoticeDialog(false);
                    break;
                default:
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_ attributes on the root of
        // main_fragment_left_menu are not resolved against container.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.main_fragment_left_menu, null);
        ButterKnife.bind(this, mRootView);
        mJaodmConfigInfo = JAODMManager.mJAODMManager.getJaodmConfigInfo();
        mODMManager = JAODMManager.mJAODMManager;
        // Order matters here. initODMInfo sets the flags initList reads, initView creates mAdapter
        // (updateView returns early while it is null), and initData starts the first background
        // check before the network receiver can trigger more.
        initODMInfo();//初始化御品支持项
        initView();
        initData();
        registerBroadcast();
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before onCreateView. updateView returns early while mAdapter
        // is null, and the TypeCloud case makes no adapter change.
        updateView(KeyType.TypeCloud);
    }

    @Override
    public void onDestroy() {
        //相关取消操作
        if (thread != null && thread.isRunning()) {
            thread.cancelDownload();
        }
        if (trialThread != null && trialThread.isRunning()) {
            trialThread.cancelDownload();
        }
        if (bit32Thread != null && bit32Thread.isRunning()) {
            bit32Thread.cancelDownload();
        }
        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
            mUpdateDialog.dismiss();
        }
        super.onDestroy();
        //取消当前正在进行的Http监听回调
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
        if (mBroadcastReceiver != null) {
            // Pairs with registerBroadcast in onCreateView so the receiver does not stay
            // registered on the context after the fragment.
            mContext.unregisterReceiver(mBroadcastReceiver);
        }

        if (mLoginAlertDialog != null) {
            if (mLoginAlertDialog.isShowing()) {
                mLoginAlertDialog.dismiss();
            }
            mLoginAlertDialog = null;
        }
    }

    //初始化御品支持项
    private void initODMInfo() {
        // horizontalItem 0 means no horizontal row. Whenever a horizontal row is present, the
        // record/resource row is turned off in both branches below.
        if (mODMManager.getJaMe().getHorizontalItem() == 0) {
            isSupportHorizontalItem = false;
        } else {
            isSupportHorizontalItem = true;
        }
        int listItem = mODMManager.getJaMe().getListItem();
        // listItem 0 selects fixed defaults: setting, share and help on; privacy, company and
        // statement off; record on only when there is no horizontal row.
        if (listItem == 0) {
            isSupportSetting = true;
            isSupportRecord = isSupportHorizontalItem ? false : true;
            isSupportShare = true;
            isSupportHelp = true;
            isSupportPrivacy = false;
            isSupportCompany = false;
            isSupportStatement = false;
        } else {
            // Any other value is read one position at a time through RegularUtil.binaryValue: 0
            // record, 3 setting, 4 share, 5 help, 6 privacy, 7 company, 8 statement. Positions 1
            // and 2 are not read here.
            isSupportRecord = isSupportHorizontalItem ? false : RegularUtil.binaryValue(listItem, 0);
            isSupportSetting = RegularUtil.binaryValue(listItem, 3);
            isSupportShare = RegularUtil.binaryValue(listItem, 4);
            isSupportHelp = RegularUtil.binaryValue(listItem, 5);
            isSupportPrivacy = RegularUtil.binaryValue(listItem, 6);
            isSupportCompany = RegularUtil.binaryValue(listItem, 7);
            isSupportStatement = RegularUtil.binaryValue(listItem, 8);
        }

        JAMe jaMe = mODMManager.getJaMe();
        if (jaMe != null) {
            // The header row is shown unless the configuration hides it. The override below limits
            // that hiding to local mode.
            supportInformationItem = !jaMe.isHideInformationItem();
            //御品隐藏设置只在本地模式下生效，非本地模式始终显示
            if (!OpenAPIManager.getInstance().isLocalMode()) {
                supportInformationItem = true;
            }
        }
    }

    private void initView() {
        // The adapter must exist before initList fills it. The fragment registers itself so every
        // row tap reaches onClickItem.
        mAdapter = new LeftMenuItemRecyclerAdapter(mContext);
        mAdapter.setOnClickPersonItemListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds row dividers drawn from the src_line_c9 color and the common divider and
        // left-padding dimensions.
        mRecyclerView.addItemDecoration(new CommonItemDecoration(mContext, getResources().getColor(R.color.src_line_c9),
                getResources().getDimensionPixelOffset(R.dimen.common_utils_divider_height),
                getResources().getDimensionPixelOffset(R.dimen.common_utils_padding_left), 0));
        initList();
    }

    /**
     * Rows appear in the order they are added: optional header and horizontal row, then cloud,
     * setting, resource, share, demo center, help, company, privacy, the enabled config settings,
     * and finally the version row, which is always added.
     */
    private void initList() {
        //人员信息模块
        if (supportInformationItem) {
            mAdapter.addInfoItem();
        }
        if (isSupportHorizontalItem) {
            mAdapter.addHorizontalItem();
        }
        //云存储模块
        if (HabitCache.enableCloudStore()) {
            // The cloud row depends on HabitCache.enableCloudStore, not on the listItem flags.
            mAdapter.addClickItem(R.mipmap.icon_profile_clound_2, KeyType.TypeCloud, getSourceString(SrcStringManager.SRC_my_store));
        }
        if (isSupportSetting) {
            //设置模块
            mAdapter.addClickItem(R.mipmap.icon_profile_setting_2, KeyType.TypeSetting, getSourceString(SrcStringManager.SRC_setting));
        }
        if (isSupportRecord) {
            //本地资源模块
            mAdapter.addClickItem(R.mipmap.icon_profile_cut_2, KeyType.TypeResource, getSourceString(SrcStringManager.SRC_photos) + "/" +
                    getSourceString(SrcStringManager.SRC_record));
        }
        if (isSupportShare) {
            //设备共享模块
            mAdapter.addClickItem(R.mipmap.icon_profile_share_2, KeyType.TypeShare, getSourceString(SrcStringManager.SRC_me_device_share));
        }
        if (isSupportDemoCenter) {
            //Demo中心
            mAdapter.addClickItem(R.mipmap.icon_demo_center, KeyType.TypeDemoCenter, getSourceString(SrcStringManager.SRC_square));
        }
        if (isSupportHelp) {
            mAdapter.addClickItem(R.mipmap.icon_profile_help_2, KeyType.TypeHelp, getSourceString(SrcStringManager.SRC_me_help));
        }
        if (isSupportCompany) {
            mAdapter.addClickItem(R.mipmap.icon_profile_company, KeyType.TypeIntro, getSourceString(SrcStringManager.SRC_person_companyInfo));
        }
        if (isSupportPrivacy) {
            mAdapter.addClickItem(R.mipmap.icon_profile_privacy, KeyType.TypePrivacy, getSourceString(SrcStringManager.SRC_person_privacyPolicy));
        }
        boolean readSetting = isSupportStatement;
        // Walks the config settings in their given order. Only the three known type strings add a
        // row, and only when isEnable is true; any other type is ignored.
        for (JAODMConfigInfo.SettingsBean setting : mJaodmConfigInfo.getSettings()) {
            switch (setting.getType()) {
                case "companyProfile"://关于我们
                    if (setting.isEnable()) {
                        mAdapter.addClickItem(R.mipmap.icon_profile_about, KeyType.TypeAbout, getSourceString(SrcStringManager.SRC_person_about));
                    }
                    break;
                case "userAgreement"://用户协议
                    if (setting.isEnable()) {
                        mAdapter.addClickItem(R.mipmap.icon_profile_user_agreement_2, KeyType.TypeAgreenment, getSourceString(SrcStringManager.SRC_person_userPolicy));
                    }
                    break;
                case "termsOfService"://服务条款
                    if (setting.isEnable()) {
                        mAdapter.addClickItem(R.mipmap.icon_profile_privacy, KeyType.TypeTermsService, getSourceString(SrcStringManager.SRC_person_Service_terms));
                    }
                    break;
                default:break;
            }
        }
        String versionName = AppVersionUtil.getAppVersionName(mContext);
        // The version row always comes last and starts with the installed version name.
        // setVersionInfo later changes its download state.
        mAdapter.addUpdateItem(R.mipmap.icon_profile_version_2, KeyType.TypeVersion, getSourceString(SrcStringManager.SRC_version), versionName);
    }

    @Override
    public void onCloudRefresh() {
        // Posting to mHandler makes addCloudItem run on the handler's looper thread, whatever
        // thread raised the refresh event.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.addCloudItem(R.mipmap.icon_profile_clound, KeyType.TypeCloud, getSourceString(SrcStringManager.SRC_my_store), false);
            }
        });
    }


    private void initData() {
        // mUserCache must be assigned before initUserInfo reads it, and initVersionInfo must set
        // mVersion before checkAppUpdate sends it.
        mUserCache = UserCache.getInstance();
        // Reset so the first check always goes to the server.
        isCheckVersion = false;
        updateView(KeyType.TypeCloud);
        //信息
        initUserInfo();
        //版本提示
        initVersionInfo();
        // A silent background check. On success it can only update the version row and notify the
        // listener; on failure nothing is shown.
        checkAppUpdate(false);
        // Registering after the list is built means onCloudRefresh only ever adds to an existing
        // adapter.
        CloudRefreshEvent.getInstance().setOnCloudRefreshListener(this);
    }

    private void initUserInfo() {
        String lastAccessTime = "";
        String timeStr;
        long tempLastTime = mUserCache.getLastTime();
        // A stored last time of 0 means no recorded access. lastAccessTime stays empty, and the
        // time text becomes the "no access information" string.
        if (tempLastTime == 0) {
            timeStr = getSourceString(SrcStringManager.SRC_me_no_access_information);
        } else {
            // hh is a 12-hour field, so AM/PM is read separately from Calendar.AM_PM. Characters 0
            // to 9 of the formatted text are the date and index 11 onward is the time; for
            // example, a timestamp at 15:45 gives "03:45" plus the afternoon string.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.getDefault());
            String mTime = sdf.format(tempLastTime);
            String date = mTime.substring(0, 10);//年-月-日
            String time = mTime.substring(11);//时：分
            //得到 am or pm
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(tempLastTime);
            boolean isPm = calendar.get(Calendar.AM_PM) == Calendar.PM;
            int amStrId = isPm ? SrcStringManager.SRC_afternoon : SrcStringManager.SRC_morning;
            // The label and date go into one string and the time with its AM/PM word into the
            // other. Both reach the header through updateView.
            lastAccessTime = getSourceString(SrcStringManager.SRC_me_lastAccwssTime) + " " + date;
            timeStr = time + " " + getSourceString(amStrId);
        }

        // Local mode is checked first, so it wins whatever loginType is stored. loginType 1 takes
        // the WeChat branch.
        int loginType = mUserCache.getLoginType();
        if (OpenAPIManager.getInstance().isLocalMode()) {
            updateView(KeyType.TypeInfo, 0, getSourceString(SrcStringManager.SRC_text_Hello) + ", " +
                    getSourceString(SrcStringManager.SRC_me_anonymous_users), R.mipmap.icon_profile_user_2, lastAccessTime, timeStr);
        } else if (loginType == 1) {
            //微信登陆
            updateWeChatView(lastAccessTime, timeStr);
        } else {
            updateView(KeyType.TypeInfo, 0, getSourceString(SrcStringManager.SRC_text_Hello) + ", " + mUserCache.getUserName(), R.mipmap.icon_profile_user_2, lastAccessTime, timeStr);
        }
    }

    private void initVersionInfo() {
        // mVersion is the installed version name; it is sent to the server and compared with
        // mUpgradeVersion. mUpgradeVersion starts empty, so before any check it does not match a
        // non-empty mVersion.
        mVersion = AppVersionUtil.getAppVersionName(mContext);
        mUpgradeVersion = "";
        notificationUtil = new NotificationUtil(mContext);
        // Index 0 is the official channel, 1 the trial and 2 the 32-bit one. These match the ids
        // used in sendNotification and cancelNotification.
        updateBuilder = notificationUtil.getNotification(mContext, 0);
        betaUpdateBuilder = notificationUtil.getNotification(mContext, 1);
        bit32UpdateBuilder = notificationUtil.getNotification(mContext, 2);
    }

    private void registerBroadcast() {
        // Listens for connectivity changes so a background update check is retried when a network
        // becomes available.
        mBroadcastReceiver = new NetworkBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * The varargs layout depends on key. TypeInfo takes (kind, title, image, label, time): kind 0
     * means the image is an Integer drawable id, and any other kind means a String image URL. The
     * version keys take (Boolean, Integer): true with 0 when no download is running, false with
     * the percent during a download. Wrong types throw ClassCastException, and too few values
     * throw ArrayIndexOutOfBoundsException.
     */
    private void updateView(KeyType key, Object... params) {
        // Returns quietly until initView has created the adapter, so early callers such as
        // setUserVisibleHint do nothing.
        if (mAdapter == null) {
            return;
        }
        switch (key) {
            case TypeInfo:
                if ((Integer) params[0] == 0) {
                    mAdapter.setUserInfo((String) params[1], (Integer) params[2], (String) params[3], (String) params[4]);
                } else {
                    mAdapter.setUserInfo((String) params[1], (String) params[2],
                            (String) params[3], (String) params[4]);
                }
                break;
            case TypeCloud:
                break;
            case TypeVersion:
                mAdapter.setVersionInfo((Boolean) params[0], (Integer) params[1]);
                break;
            case TypeTrialVersion:
                mAdapter.setTrialVersionInfo((Boolean) params[0], (Integer) params[1]);
                break;
            case Type32BitVersion:
                mAdapter.setBit32VersionInfo((Boolean) params[0], (Integer) params[1]);
                break;
        }
    }

    private void updateWeChatView(String lastTime, String timeDetail) {
        String headUrl = mUserCache.getWeChatHeadUrl();
        String nickName = mUserCache.getWeChatNickname();
        // The service is queried only when both the cached head URL and the nickname are empty.
        // Otherwise the cached nickname is shown, with headUrl passed as the image (kind 1).
        if (TextUtils.isEmpty(headUrl) && TextUtils.isEmpty(nickName)) {
            getWeChatInfo(lastTime, timeDetail);
        } else {
            updateView(KeyType.TypeInfo, 1, getSourceString(SrcStringManager.SRC_text_Hello) +
                    ", " + mUserCache.getWeChatNickname(), headUrl, lastTime, timeDetail);
        }
    }

    /**
     * 获取微信账号信息
     */
    private void getWeChatInfo(String lastTime, String time) {
        // Uses the cached token and openId. Only result code 1 with non-null info counts as
        // success; any other result leaves the header untouched by this path.
        OpenAPIManager.getInstance().getOAuthController().getInfo(mUserCache.getWeChatToken(), mUserCache.getWeChatOpenId(),
                WeChatInfo.class, new JAResultListener<Integer, WeChatInfo>() {
                    @Override
                    public void onResultBack(Integer integer, final WeChatInfo weChatInfo, IOException e) {
                        if (integer == 1 && weChatInfo != null) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mUserCache.setWeChatHeadUrl(weChatInfo.getHeadimgurl());
                                    mUserCache.setWeChatNickname(weChatInfo.getNickname());
                                    // After the values are stored, a non-empty head URL makes
                                    // updateWeChatView take its cached branch, so the recursion
                                    // stops after one step. An empty URL falls back to the default
                                    // icon.
                                    if (TextUtils.isEmpty(mUserCache.getWeChatHeadUrl())) {
                                        updateView(KeyType.TypeInfo, 0, getSourceString(SrcStringManager.SRC_text_Hello) + ", " + mUserCache.getWeChatNickname(),
                                                R.mipmap.icon_profile_user_2, lastTime, time);
                                    } else {
                                        updateWeChatView(lastTime, time);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    private void showLoginAlertDialog() {
        // Created once and then reused. onDestroy dismisses it and sets it back to null.
        if (mLoginAlertDialog == null) {
            mLoginAlertDialog = new LoginAlertDialog(mContext);
        }
        if (!mLoginAlertDialog.isShowing()) {
            mLoginAlertDialog.show();
        }
    }

    private void showUpdateLoadingDialog(boolean showIcon, String content) {
        // The text and icon are applied only when the dialog is not already showing. Callers that
        // need new text therefore dismiss it first, as every check flow does.
        if (mUpdateDialog == null) {
            mUpdateDialog = new UpdateLoadingDialog(mContext);
        }
        if (mUpdateDialog != null && !mUpdateDialog.isShowing()) {
            mUpdateDialog.show();
            mUpdateDialog.contentTv.setText(content);
            mUpdateDialog.updateIv.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * fail true shows the failure text with only a confirm button, which closes the dialog. fail
     * false shows the install prompt with a cancel button. The click listeners are set again on
     * each show, so they use the current fail value.
     */
    private void showUpdateNoticeDialog(boolean fail) {
        if (mVersionAlertDialog == null) {
            mVersionAlertDialog = new AlertDialog(mContext);
        }
        if (mVersionAlertDialog != null && !mVersionAlertDialog.isShowing()) {
            mVersionAlertDialog.show();
            // Cancel is made visible by default and hidden again below for the failure case.
            mVersionAlertDialog.cancelBtn.setVisibility(View.VISIBLE);
            String content;
            String confirmStr;
            if (fail) {
                content = getSourceString(SrcStringManager.SRC_me_version_failure);
                confirmStr = getSourceString(SrcStringManager.SRC_confirm);
                mVersionAlertDialog.cancelBtn.setVisibility(View.GONE);
            } else {
                content = getSourceString(SrcStringManager.SRC_me_version_downloadedAndInstall);
                confirmStr = getSourceString(SrcStringManager.SRC_cloud_install_now);
            }
            mVersionAlertDialog.contentTv.setText(content);
            mVersionAlertDialog.confirmBtn.setText(confirmStr);
            mVersionAlertDialog.confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_14));
            mVersionAlertDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mVersionAlertDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mVersionAlertDialog.cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_14));
            mVersionAlertDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fail) {
                        mVersionAlertDialog.dismiss();
                    } else {
                        // Builds the package name from the app name, "_", mUpgradeVersion and
                        // ".apk". For example, app name "App" and version "2.1" look up
                        // getDownloadApk("App_2.1.apk").
                        String filePath = FileUtil.getDownloadApk(AppVersionUtil.getAppName(mContext) + "_" + mUpgradeVersion + ".apk");
                        File file = new File(filePath);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //7.0起不能通过Intent直接暴露file:// Uri（FileUriExposedException），需使用FileProvider
                            Uri contentUri = FileProvider.getUriForFile(mContext, AppVersionUtil.getAppPackageName(mContext) +
                                    ".fileProvider", file);

                            // The read grant lets the installer open the content Uri. The
                            // authority, package name plus ".fileProvider", must match a declared
                            // FileProvider, or getUriForFile throws IllegalArgumentException.
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        } else {
                            // Before Android N a plain file Uri can be handed to the installer,
                            // and a new task is requested.
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        startActivity(intent);
                    }
                }
            });
            mVersionAlertDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mVersionAlertDialog.dismiss();
                }
            });
        }
    }

    /**
     * 获取是否有最新版本
     */
    private void checkAppUpdate(final boolean isUserCheck) {
        // Once a server check has succeeded, results come from the stored fields, and background
        // callers return at once.
        if (isCheckVersion) {
            if (!isUserCheck) {
                return;
            }
            // mUpgradeVersion equals mVersion only when the last server answer said no upgrade,
            // since the success branch copies mVersion into it.
            if (mUpgradeVersion.equals(mVersion)) {
                Message mess = Message.obtain();
                mess.arg1 = CHECK_FOREGROUND;
                mess.what = CHECK_SUCCESS;
                mHandler.sendMessage(mess);
            } else if (hasDownloadNewVersion && checkApkIsExist()) {
                //新版本
                if (mOnVersionUpdateListener != null) {
                    // Reports type 1 (install) with a path built from the app name, but only if a
                    // channel-0 download completed and checkApkIsExist finds the file.
                    mOnVersionUpdateListener.onVersionUpdate(CHECK_DOWNLOAD, FileUtil.getDownloadApk(AppVersionUtil.getAppName(mContext)) + ".apk");
                }
            } else {
                if (mOnVersionUpdateListener != null) {
                    // Otherwise reports type 0 with the stored upgrade description.
                    mOnVersionUpdateListener.onVersionUpdate(CHECK_SUCCESS, mUpgradeDes);
                }
            }
        } else {
            // A request already in flight absorbs further calls, user taps included. The loading
            // dialog opened for a tap is closed by that request's callback.
            if (isVersionChecking) {
                return;
            }
            isVersionChecking = true;
            // The returned tag lets onDestroy and a tap on the version row remove this call from
            // JAHttpManager.
            mHttpTag = OpenAPIManager.getInstance().getUserController().checkAppUpdate(mVersion, LoginUserInfo.class,
                    new JAResultListener<Integer, LoginUserInfo>() {

                        @Override
                        public void onResultBack(Integer code, LoginUserInfo data, IOException exception) {
                            //请求返回后及时清空Http标记Tag
                            mHttpTag = 0;
                            isVersionChecking = false;
                            // Both flags are reset before this check, so a callback that arrives
                            // after the host Activity is destroyed does not block later checks.
                            if (((Activity) mContext).isDestroyed()) {
                                return;
                            }
                            // Closes the loading dialog a user check opened before the result
                            // message is handled.
                            if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                                mUpdateDialog.dismiss();
                            }
                            Message msg = Message.obtain();
                            msg.arg1 = isUserCheck ? CHECK_FOREGROUND : CHECK_BACKSTAGE;
                            // Success needs code 1, non-null data and an empty error_description.
                            // Anything else becomes CHECK_FAILURE, and isCheckVersion stays false,
                            // so the next call asks the server again.
                            if (code == 1) {
                                if (data != null && TextUtils.isEmpty(data.getError_description())) {
                                    isCheckVersion = true;
                                    // upgrade 1 stores the version, URL and description that
                                    // startDownLoad, the install prompt and the listener later
                                    // use.
                                    if (data.getUpgrade() == 1) {
                                        mUpgradeVersion = data.getVersion();
                                        mVersionUrl = data.getUrl();
                                        mUpgradeDes = data.getDes();
                                        msg.what = CHECK_DOWNLOAD;
                                    } else {
                                        // Copying the installed version here sends later user
                                        // checks to the "latest" branch without a new request.
                                        mUpgradeVersion = mVersion;
                                        msg.what = CHECK_SUCCESS;
                                    }
                                    mHandler.sendMessage(msg);
                                } else {
                                    //failure
                                    msg.what = CHECK_FAILURE;
                                    mHandler.sendMessage(msg);
                                }
                            } else {
                                //failure
                                msg.what = CHECK_FAILURE;
                                mHandler.sendMessage(msg);
                            }
                        }
                    });
        }
    }

    /**
     * 是否存在新版Apk包
     */
    private boolean checkApkIsExist() {
        // Looks for "<app name>.apk" through getDownloadApk. It is used only together with
        // hasDownloadNewVersion.
        String apkPath = FileUtil.getDownloadApk(AppVersionUtil.getAppName(mContext) + ".apk");
        File file = new File(apkPath);
        return file.exists();
    }

    /**
     * Uses mUpgradeVersion and mVersionUrl from the last successful check, so an upgrade should
     * have been reported first. The last argument 0 matches the channel-0 branch in
     * onUpdateProgress and notification id 0.
     */
    public void startDownLoad() {
        mAdapter.setVersionInfo(true, 0);
        thread = new AppVersionDownloadThread(mContext, mUpgradeVersion, mVersionUrl, 0);
        Log.d(TAG, "startDownLoad: mVersionUrl-->" + mVersionUrl);
        thread.setOnUpdateApkListener(this);
        thread.start();
    }

    /**
     * The request runs on a new thread, because network I/O on the main thread throws
     * NetworkOnMainThreadException. Every outcome posts to mHandler, and every outcome except
     * "newer found" also starts a 3-second timer.
     */
    private void checkTrialUpdate() {
        Runnable checkRunable;
        checkRunable = new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("http://download.vendor.example/download/indexm.php?p=preview");
                    HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                    // Sets a 30-second connect timeout and no read timeout.
                    httpUrlConnection.setConnectTimeout(30000);
                    httpUrlConnection.setRequestMethod("GET");
                    if (httpUrlConnection.getResponseCode() == 200) {
                        // getFileName returns null for any name that does not end in ".apk", and
                        // that case goes to the error branch.
                        String fileName = getFileName(httpUrlConnection);
                        if (!TextUtils.isEmpty(fileName)) {
                            // The version code sits between the last "_" and the last ".":
                            // "App_2050.apk" gives "2050", which parses to 2050. A non-numeric
                            // part leaves trialVersionCode at 0, which is not above any
                            // non-negative installed code, so the installed version is reported as
                            // latest.
                            String trialVersion = fileName.substring(fileName.lastIndexOf("_") + 1, fileName.lastIndexOf("."));
                            int nowVersionCode = AppVersionUtil.getAppVersionCode(mContext);
                            int trialVersionCode = 0;
                            try {
                                trialVersionCode = Integer.parseInt(trialVersion);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            Log.d(TAG, "nowVersionCode--->" + nowVersionCode + " trialVersionCode--->" + trialVersionCode);
                            // Only a strictly higher code opens the download prompt.
                            if (nowVersionCode < trialVersionCode) {
                                //发现更新，弹提示框
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                                            mUpdateDialog.dismiss();
                                        }
                                        showTrialDialong();
                                    }
                                });
                            } else {
                                //已是最新版
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                                            mUpdateDialog.dismiss();
                                        }
                                        // The post may run after the fragment is detached, so the
                                        // message dialog is skipped when isAdded is false.
                                        if (isAdded()) {
                                            showUpdateLoadingDialog(false, getSourceString(SrcStringManager.SRC_person_trial_latest_trial_version));
                                        }
                                        // The timer starts even when the dialog is skipped. It
                                        // only dismisses a dialog that is showing when it ends.
                                        new MyCountDownTimer(3000, 1000).start();
                                    }
                                });
                            }
                        } else {
                            //出错了
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                                        mUpdateDialog.dismiss();
                                    }
                                    if (isAdded()) {
                                        showUpdateLoadingDialog(false, getSourceString(SrcStringManager.SRC_person_trial_latest_trial_version_fail));
                                    }
                                    new MyCountDownTimer(3000, 1000).start();
                                }
                            });
                        }
                    } else {
                        //出错了
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                                    mUpdateDialog.dismiss();
                                }
                                if (isAdded()) {
                                    showUpdateLoadingDialog(false, getSourceString(SrcStringManager.SRC_person_trial_latest_trial_version_fail));
                                }
                                new MyCountDownTimer(3000, 1000).start();
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    //出错了
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                                mUpdateDialog.dismiss();
                            }
                            if (isAdded()) {
                                showUpdateLoadingDialog(false, getSourceString(SrcStringManager.SRC_person_trial_latest_trial_version_fail));
                            }
                            new MyCountDownTimer(3000, 1000).start();
                        }
                    });
                }
            }
        };
        new Thread(checkRunable).start();
    }

    private void showTrialDialong() {
        // The dialog is built, shown and configured only on the first call. Later calls just show
        // it again if it is hidden.
        if (mTrialAlertDialong == null) {
            mTrialAlertDialong = new AlertDialog(mContext);
            mTrialAlertDialong.show();
            mTrialAlertDialong.contentTv.setText(getSourceString(SrcStringManager.SRC_person_trial_prompt));
            mTrialAlertDialong.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mTrialAlertDialong.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mTrialAlertDialong.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mTrialAlertDialong.cancelBtn.setTextColor(getResources().getColor(R.color.src_text_c3));
            mTrialAlertDialong.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View view) {
                    if (view.getId() == AlertDialog.POSITIVE_ID) {
                        // Set before the download starts, so repeated taps on the trial row are
                        // ignored until onUpdateProgress clears the flag.
                        isTrialVersionDownloading = true;
                        //开始下载试用版
                        startDownloadTrial();
                    }
                }
            });
        }
        if (!mTrialAlertDialong.isShowing()) {
            mTrialAlertDialong.show();
        }
    }

    private void startDownloadTrial() {
        mAdapter.setTrialVersionInfo(true, 0);
        String trialDownloadUrl = "http://download.vendor.example/download/indexm.php?p=preview";
        // Downloads from the same address the trial check queried, with an empty version and
        // channel 1.
        trialThread = new AppVersionDownloadThread(mContext, "", trialDownloadUrl, 1);
        trialThread.setOnUpdateApkListener(this);
        trialThread.start();
    }

    //下载32位版本逻辑
    private void checkBit32Version() {
        // Follows the same flow as checkTrialUpdate, but the address comes from JAMe's
        // bit32Download config and the messages are the 32-bit ones. The config is read on the
        // worker thread.
        Runnable checkRunable;
        checkRunable = new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(mODMManager.getJaMe().getBit32Download().getUrl());
                    HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                    httpUrlConnection.setConnectTimeout(30000);
                    httpUrlConnection.setRequestMethod("GET");
                    if (httpUrlConnection.getResponseCode() == 200) {
                        String fileName = getFileName(httpUrlConnection);
                        if (!TextUtils.isEmpty(fileName)) {
                            // The version is parsed the same way as in the trial check: the text
                            // between the last "_" and the last ".", with 0 when it is not a
                            // number.
                            String trialVersion = fileName.substring(fileName.lastIndexOf("_") + 1, fileName.lastIndexOf("."));
                            int nowVersionCode = AppVersionUtil.getAppVersionCode(mContext);
                            int trialVersionCode = 0;
                            try {
                                trialVersionCode = Integer.parseInt(trialVersion);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            Log.d(TAG, "nowVersionCode--->" + nowVersionCode + " bit32VersionCode--->" + trialVersionCode);
                            // Only a strictly higher code opens the 32-bit download prompt;
                            // otherwise the "latest version" text is shown for 3 seconds.
                            if (nowVersionCode < trialVersionCode) {
                                //发现更新，弹提示框
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                                            mUpdateDialog.dismiss();
                                        }
                                        showBit32VersionDialog();
                                    }
                                });
                            } else {
                                //已是最新版
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                                            mUpdateDialog.dismiss();
                                        }
                                        if (isAdded()) {
                                            showUpdateLoadingDialog(false, getSourceString(SrcStringManager.SRC_me_version_latest));
                                        }
                                        new MyCountDownTimer(3000, 1000).start();
                                    }
                                });
                            }
                        } else {
                            //出错了
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                                        mUpdateDialog.dismiss();
                                    }
                                    if (isAdded()) {
                                        showUpdateLoadingDialog(false, getSourceString(SrcStringManager.SRC_cloud_fail_to_get));
                                    }
                                    new MyCountDownTimer(3000, 1000).start();
                                }
                            });
                        }
                    } else {
                        //出错了
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                                    mUpdateDialog.dismiss();
                                }
                                if (isAdded()) {
                                    showUpdateLoadingDialog(false, getSourceString(SrcStringManager.SRC_cloud_fail_to_get));
                                }
                                new MyCountDownTimer(3000, 1000).start();
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    //出错了
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                                mUpdateDialog.dismiss();
                            }
                            if (isAdded()) {
                                showUpdateLoadingDialog(false, getSourceString(SrcStringManager.SRC_cloud_fail_to_get));
                            }
                            new MyCountDownTimer(3000, 1000).start();
                        }
                    });
                }
            }
        };
        new Thread(checkRunable).start();
    }

    private void showBit32VersionDialog() {
        // Built, shown and configured on the first call only. The positive button sets the 32-bit
        // downloading flag before starting the download.
        if (mBit32AlertDialog == null) {
            mBit32AlertDialog = new AlertDialog(mContext);
            mBit32AlertDialog.show();
            mBit32AlertDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_person_get_last_32_bit_detail));
            mBit32AlertDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mBit32AlertDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mBit32AlertDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mBit32AlertDialog.cancelBtn.setTextColor(getResources().getColor(R.color.src_text_c3));
            mBit32AlertDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View view) {
                    if (view.getId() == AlertDialog.POSITIVE_ID) {
                        isBit32VersionDownloading = true;
                        //开始下载32位版
                        startDownloadBit32();
                    }
                }
            });
        }
        if (!mBit32AlertDialog.isShowing()) {
            mBit32AlertDialog.show();
        }
    }

    private void startDownloadBit32() {
        mAdapter.setBit32VersionInfo(true, 0);
        // The address is read from the configuration again at download time, and the thread runs
        // as channel 2.
        String bit32DownloadUrl = mODMManager.getJaMe().getBit32Download().getUrl();
        bit32Thread = new AppVersionDownloadThread(mContext, "", bit32DownloadUrl, 2);
        bit32Thread.setOnUpdateApkListener(this);
        bit32Thread.start();
    }

    /**
     * Used as a plain 3-second delay: onTick does nothing and onFinish closes mUpdateDialog if it
     * is showing. It is only created from code already running on mHandler's thread.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                mUpdateDialog.dismiss();
            }
        }
    }


    @Override
    public void onClickItem(View view, int position, KeyType key, String title) {
        switch (key) {
            case TypeInfo://个人信息界面
                if (OpenAPIManager.getInstance().isLocalMode()) {
                    showLoginAlertDialog();
                } else {
                    Router.build("com.bradelor.moduleperson.activity.information.personInformationActivity").go(this);
                }
                break;
            case TypeCloud://点击跳转云存储
                if (OpenAPIManager.getInstance().isLocalMode()) {  //云存储未登录信息页面
                    showLoginAlertDialog();
                } else {
                    Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03").with("from", 12).go(this);
                }
                break;
            case TypeVersion://版本更新点击事件
                if (view.getId() == R.id.download_cancel_fl) {
                    // Resets the row and removes notification 0 before cancelling the thread, so
                    // the row looks idle as soon as it is tapped.
                    updateView(KeyType.TypeVersion, true, 0);
                    notificationUtil.cancelNotification(0);
                    //取消下载
                    if (thread != null && thread.isRunning()) {
                        thread.cancelDownload();
                    }
                } else if (view.getId() == R.id.item_version_ll) {
                    // Removes any pending background request from JAHttpManager before the user
                    // check runs.
                    if (mHttpTag != 0) {
                        JAHttpManager.getInstance().removeCall(mHttpTag);
                    }
                    // The loading dialog is shown only when a server request will follow. With
                    // stored results, checkAppUpdate answers at once.
                    if (!isCheckVersion) {
                        showUpdateLoadingDialog(true, getSourceString(SrcStringManager.SRC_me_version_getting));
                    }
                    checkAppUpdate(true);
                }
                break;
            case TypeTrialVersion:
                if (view.getId() == R.id.download_cancel_fl) {
                    updateView(KeyType.TypeTrialVersion, true, 0);
                    notificationUtil.cancelNotification(1);
                    //取消下载
                    if (trialThread != null && trialThread.isRunning()) {
                        trialThread.cancelDownload();
                    }
                } else if (view.getId() == R.id.item_version_ll) {
                    // Ignored while a trial download is running. Otherwise the check always shows
                    // the loading dialog and queries the trial address.
                    if (isTrialVersionDownloading) {
                        return;
                    }
                    showUpdateLoadingDialog(true, getSourceString(SrcStringManager.SRC_me_version_getting));
                    checkTrialUpdate();
                }
                break;
            case Type32BitVersion:
                if (view.getId() == R.id.download_cancel_fl) {
                    updateView(KeyType.Type32BitVersion, true, 0);
                    notificationUtil.cancelNotification(2);
                    //取消下载
                    if (bit32Thread != null && bit32Thread.isRunning()) {
                        bit32Thread.cancelDownload();
                    }
                } else if (view.getId() == R.id.item_version_ll) {
                    // Ignored while a 32-bit download is running.
                    if (isBit32VersionDownloading) {
                        return;
                    }
                    showUpdateLoadingDialog(true, getSourceString(SrcStringManager.SRC_person_get_last_32_bit));
                    checkBit32Version();
                }
                break;
            case TypeResource://点击跳转本地界面
                Router.build("com.bradelor.moduleperson.activity.resource.nativeResourcesActivity").go(this);
                break;
            case TypeRecord://点击跳转录像界面
                Router.build("com.bravora.modulemain.activity.VideoBackupExploreByDeviceActivity").go(this);
                break;
            case TypeMessage://点击跳转消息界面
                if (OpenAPIManager.getInstance().isLocalMode()) {//未登录信息消息界面
                    showLoginAlertDialog();
                } else {
                    Router.build("com.bradelor.moduleperson.activity.alarm.MessageAlertActivity").go(this);
                }
                break;
            case TypeSetting://点击跳转设置界面
                Router.build("com.bradelor.moduleperson.activity.setting.SettingActivity").go(this);
                break;
            case TypeShare:
                if (OpenAPIManager.getInstance().isLocalMode()) {//未登录设备共享页面
                    showLoginAlertDialog();
                } else {
                    Router.build("com.bradelor.moduleperson.activity.share.DeviceShareManageActivity").go(this);
                }

                break;
            case TypeDemoCenter:
                Router.build("com.bravora.modulemain.activity.democenter.DemoCenterActivity").go(this);
                break;
            case TypeHelp:
                //点击跳转帮助界面
                Router.build("com.bradelor.moduleperson.activity.help.UsingHelpActivity02").go(this);
                break;
            case TypeIntro:
            // Intro and About open the same page, with the row title passed as "page_title".
            case TypeAbout:
                //点击跳转关于界面
                Bundle bundle = new Bundle();
                bundle.putString("page_title", title);
                Router.build("com.bradelor.moduleperson.activity.about.AboutActivity").with("page_title", title).go(this);
                break;
            case TypePrivacy:
                // Both rows open the same protocol page. This code maps TypePrivacy to 1 and
                // TypeAgreenment to 0.
                Router.build("com.dalvafen.modulelogin.activity.ProtocalActivity").with("intent_protocal_type", 1).go(this);
                break;
            case TypeAgreenment:
                Router.build("com.dalvafen.modulelogin.activity.ProtocalActivity").with("intent_protocal_type", 0).go(this);
                break;
            case TypeTermsService:
                Router.build("com.bradelor.moduleperson.activity.terms.TermsServiceActivity").go(this);
                break;
            default:
                break;
        }
    }


    /**
     * Implemented by the host. Callers pass the CHECK_ constants as type: CHECK_SUCCESS 0,
     * CHECK_DOWNLOAD 1, CHECK_FAILURE 2.
     */
    public interface OnVersionUpdateListener {
        /**
         * @param type  0:升版本；1：安装；2：取消或失败
         * @param param 参数（type 0，param为版本信息；type 1，param为本地下载安装包路径）
         */
        void onVersionUpdate(int type, String param);
    }


    @Override
    public void onUpdateProgress(final int result, final int current, final File apkFile, final int tag) {
        Log.d("onUpdateProgress", "onUpdateProgress: result--->" + result + "---current-->" + current);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // tag picks the builder and the notification id. Any tag other than 1 or 2 falls
                // back to the official builder and id 0.
                Notification.Builder currentBuilder = updateBuilder;
                int notifyId = 0;
                if (tag == 0) {
                    currentBuilder = updateBuilder;
                    notifyId = 0;
                } else if (tag == 1) {
                    currentBuilder = betaUpdateBuilder;
                    notifyId = 1;
                }
                if (tag == 2) {
                    currentBuilder = bit32UpdateBuilder;
                    notifyId = 2;
                }
                switch (result) {

                    case 0: // 下载中
                        if (tag == 0) {
                            // Result 0 is progress: the row shows false with the percent.
                            mAdapter.setVersionInfo(false, current);
                        } else if (tag == 1) {
                            mAdapter.setTrialVersionInfo(false, current);
                        } else if (tag == 2) {
                            mAdapter.setBit32VersionInfo(false, current);
                        }

                        //修改通知栏状态
                        currentBuilder.setProgress(100, current, false)
                                .setContentTitle(AppVersionUtil.getAppName(mContext)).setContentText(current + "%")
                                .setOngoing(true).setAutoCancel(false);
                        notificationUtil.sendNotification(notifyId, currentBuilder);
                        break;

                    case 1: // 下载中断
                    case 2:
                    case 3:
                        // Results 1 to 3 reset the row and the channel's downloading flag, remove
                        // the notification and report type 2 to the listener.
                        if (tag == 0) {
                            mAdapter.setVersionInfo(true, 0);
                        } else if (tag == 1) {
                            mAdapter.setTrialVersionInfo(true, 0);
                            isTrialVersionDownloading = false;
                        } else if (tag == 2) {
                            mAdapter.setBit32VersionInfo(true, 0);
                            isBit32VersionDownloading = false;
                        }
                        currentBuilder.setOngoing(false);
                        notificationUtil.cancelNotification(notifyId);
                        if (mOnVersionUpdateListener != null) {
                            mOnVersionUpdateListener.onVersionUpdate(CHECK_FAILURE, "");
                        }
                        break;

                    case 4: // 下载完成
                        if (tag == 0) {
                            mAdapter.setVersionInfo(true, 0);
                            // Only the official channel sets hasDownloadNewVersion, which the
                            // stored-result branch of checkAppUpdate reads.
                            hasDownloadNewVersion = true;
                        } else if (tag == 1) {
                            mAdapter.setTrialVersionInfo(true, 0);
                            isTrialVersionDownloading = false;
                        } else if (tag == 2) {
                            mAdapter.setBit32VersionInfo(true, 0);
                            isBit32VersionDownloading = false;
                        }
                        //示例安装通知
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        //判断是否是AndroidN以及更高的版本
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // Uses the same FileProvider authority as the install prompt in
                            // showUpdateNoticeDialog.
                            Uri contentUri = FileProvider.getUriForFile(mContext, AppVersionUtil.getAppPackageName(mContext) + ".fileProvider", apkFile);
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            //判断应用是否有权限安装apk
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // If installs from this app are not allowed, tapping the
                                // notification opens the intent from
                                // startInstallPermissionSettingActivity instead of the installer.
                                boolean installAllowed = mContext.getPackageManager().canRequestPackageInstalls();
                                if (!installAllowed) {
                                    //引导用户去设置页面开启未知来源
                                    intent = AppVersionDownloadThread.startInstallPermissionSettingActivity(mContext, 1);
                                }
                            }
                        } else {
                            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        // The completion notification becomes tappable and auto-cancels, launching
                        // the install intent or the settings intent.
                        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
                        currentBuilder.setContentTitle(AppVersionUtil.getAppName(mContext) + getSourceString(SrcStringManager.SRC_download_complete))
                                .setContentText(getSourceString(SrcStringManager.SRC_click_install)).setProgress(0, 0, false)
                                .setOngoing(false).setContentIntent(pendingIntent).setAutoCancel(true);
                        notificationUtil.sendNotification(notifyId, currentBuilder);
                        if (mOnVersionUpdateListener != null) {
                            // Reports type 1 with the absolute path of the downloaded file.
                            mOnVersionUpdateListener.onVersionUpdate(CHECK_DOWNLOAD, apkFile.getAbsolutePath());
                        }
                        break;

                    case 5: // 取消
                        // Result 5 clears only the trial and 32-bit flags. The official row was
                        // already reset by the cancel tap in onClickItem.
                        if (tag == 1) {
                            isTrialVersionDownloading = false;
                        } else if (tag == 2) {
                            isBit32VersionDownloading = false;
                        }
                        currentBuilder.setOngoing(false);
                        notificationUtil.cancelNotification(notifyId);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void setOnVersionUpdateListener(OnVersionUpdateListener listener) {
        // Replaces any earlier listener; null turns callbacks off, since every call site checks
        // for null.
        mOnVersionUpdateListener = listener;
    }

    //获取下载链接文件名
    private String getFileName(HttpURLConnection conn) {
        // Returns a name only when it ends in ".apk". It returns null for a null connection, any
        // other name, or any exception, and the callers treat null as an error.
        if (conn == null) {
            return null;
        }
        try {
            String fileName;
            // Content-Disposition is preferred. For `attachment; filename="App_2050.apk"`, the
            // text after "filename=" is `"App_2050.apk"`, which is URL-decoded and stripped of
            // quotes to App_2050.apk.
            String filedField = conn.getHeaderField("Content-Disposition");// 获取文件头
            if (!TextUtils.isEmpty(filedField) && filedField.length() >= 1) {
                String regex = "filename=";
                int indexOfFileName = filedField.indexOf(regex);
                fileName = filedField.substring(indexOfFileName + regex.length());
                fileName = URLDecoder.decode(fileName, "UTF-8"); // 获取文件名
                fileName = fileName.replaceAll("\"", "");
            } else {
                // Without the header, the last path segment of getURL is used. That URL reflects
                // any redirect the connection followed.
                String file = conn.getURL().getFile();
                fileName = file.substring(file.lastIndexOf("/") + 1);
            }
            if (!fileName.endsWith(".apk")) {
                return null;
            }
            Log.d(TAG, "run: fileName-->" + fileName);
            return fileName;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Declared as an inner class so it can call checkAppUpdate on this fragment.
     */
    private class NetworkBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when no network is active, so the null check
                // comes first.
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    Log.d(TAG, "onReceive: network change---> available");
                    // Starts a background check. After a successful check it returns at once, and
                    // isVersionChecking absorbs bursts of connectivity changes while a request is
                    // pending.
                    checkAppUpdate(false);
                } else {
                    Log.d(TAG, "onReceive: network change---> unavailable");

                }
            }
        }
    }
}

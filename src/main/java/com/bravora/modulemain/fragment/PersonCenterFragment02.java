/*
 * Shows the user's header and a configurable list of menu rows, sends row taps to other screens,
 * and runs three APK update flows: the official release, checked through the user API, and a trial
 * build and a 32-bit build, whose version codes are read from a download's file name. Static flags
 * taken from the ODM configuration decide which rows initList adds, so initODMInfo must run before
 * initView. Network replies and download callbacks are moved onto mHandler before they touch
 * views. isCheckVersion, isVersionChecking and the per-build downloading flags stop duplicate
 * checks and downloads. onDestroy cancels downloads, the pending HTTP call, the receiver and
 * queued handler work.
 */
package com.bravora.modulemain.fragment;

import android.annotation.SuppressLint;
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
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.http.pojo.user.WeChatInfo;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.decoration.CommonItemDecoration;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.UpdateLoadingDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.odm.JAODMConfigInfo;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.odm.round2.JAMe;
import com.bravora.commonutils.thread.AppVersionDownloadThread;
import com.bravora.commonutils.utils.AppVersionUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.NotificationUtil;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.MultiShapeView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.PersonItemRecyclerAdapter;
import com.bravora.modulemain.base.BaseFragment;
import com.bravora.modulemain.event.CloudRefreshEvent;
import com.bravora.modulemain.helper.ProcessDetectHelper;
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
 * Row taps arrive through PersonItemRecyclerAdapter and download progress through
 * AppVersionDownloadThread, with a tag naming the build. Cloud changes come through
 * CloudRefreshEvent, and the ODM_STYLE header shortcuts through View.OnClickListener.
 */
public class PersonCenterFragment02 extends BaseFragment implements PersonItemRecyclerAdapter.OnClickPersonItemListener, AppVersionDownloadThread.OnUpdateApkListener, CloudRefreshEvent.OnCloudRefreshListener, View.OnClickListener {
    //如果需要支持横向排列，则为true，否则为false
    private static boolean isSupportHorizontalItem = true;
    //如果需要支持开放平台配置控制进行列表，则为true，否则为fasle
    private static boolean isSupportSetting = true;
    /**
     * These flags are static, so every instance of this fragment shares them, and initODMInfo
     * rewrites them each time a view is created. isSupportDemoCenter is never reassigned in this
     * class and stays true.
     */
    private static boolean isSupportRecord = true;
    private static boolean isSupportShare = true;
    private static boolean isSupportDemoCenter = true;
    private static boolean isSupportHelp = true;
    private static boolean isSupportCompany = true;
    private static boolean isSupportStatement = true;
    private static boolean isSupportPrivacy = true;
    /**
     * Set by initODMInfo from JAMe. The configuration may hide the information row, but online
     * mode always turns it back on. initList adds it only outside ODM_STYLE, whose layout has its
     * own header.
     */
    private static boolean supportInformationItem = false;

    private static final String TAG = "PersonCenterFragment02";

    /**
     * Each value names one build and is used in three ways: as the tag given to
     * AppVersionDownloadThread and returned in onUpdateProgress, as the NotificationUtil builder
     * key, and as the notification id. The three downloads therefore show in separate
     * notifications.
     */
    private static final int OFFICIAL_UPDATE = 0;
    private static final int TRIAL_UPDATE = 1;
    private static final int BIT32UPDATE = 2;


    /**
     * Identifies each list row for the adapter and selects the branch in onClickItem and
     * updateView. A row is found again later by its type, as getItemForKeyType does for TypeHelp.
     */
    public enum KeyType {
        TypeInfo,
        TypeResource,
        TypeCloud,
        TypeSystemMessage,
        TypeRecord,
        TypeMessage,
        TypeSetting,
        TypeShare,
        TypeDemoCenter,
        TypeHelp,
        TypeAbout,
        TypeIntro,
        TypePrivacy,
        TypeAgreenment,
        TypePrivacySetting,
        TypeVersion,
        TypeTermsService, //添加用户服务条款
        TypeTrialVersion,
        Type32BitVersion, //32位版本
    }

    /**
     * Carried in Message.arg1 to tell mHandler whether the user asked for the check; only
     * CHECK_FOREGROUND results produce a dialog.
     */
    private static final int CHECK_BACKSTAGE = 0;
    private static final int CHECK_FOREGROUND = 1;

    /**
     * Carried in Message.what for mHandler. CHECK_SUCCESS, CHECK_DOWNLOAD and CHECK_FAILURE are
     * also passed as the flag of OnVersionUpdateListener.onVersionUpdate.
     */
    private static final int CHECK_SUCCESS = 0;
    private static final int CHECK_DOWNLOAD = 1;
    private static final int CHECK_FAILURE = 2;
    private static final int CHECK_INSTALL = 3;

    @BindView(R2.id.person_center_ll)
    LinearLayout personCenterLl;

    /**
     * Header views that exist only in the ODM_STYLE layout. They are looked up in onCreateView and
     * stay null in the other layout, where the adapter draws the header row instead.
     */
    private TextView userNameTv, userLastDateTv, userInformationTv;
    private MultiShapeView userThumbSv;
    private boolean isDifferentStyle = false;

    @BindView(R2.id.person_center_rv)
    JARecyclerView mRecyclerView;

    private PersonItemRecyclerAdapter mAdapter;

    private UserCache mUserCache;

    /**
     * Receives update results. It is set from outside through setOnVersionUpdateListener, and each
     * call site checks it for null.
     */
    private OnVersionUpdateListener mOnVersionUpdateListener;

    /**
     * mVersion is the installed version name. mUpgradeVersion starts empty and becomes the
     * server's version when an upgrade is offered, or mVersion when none is. Later user-started
     * checks compare it with mVersion, and the downloaded APK's file name includes it.
     */
    private String mVersion, mUpgradeVersion;
    private String mUpgradeDes = "";

    /**
     * isCheckVersion becomes true after the first successful server reply, and from then on
     * checkAppUpdate answers from stored fields. isVersionChecking is true only while a request is
     * in flight. hasDownloadNewVersion is set when the official download completes.
     */
    private boolean isCheckVersion;
    private boolean isVersionChecking = false;
    private boolean hasDownloadNewVersion = false;
    //是否正在下载最新的体验版本
    private boolean isTrialVersionDownloading = false;
    //是否正在下载32位的版本
    private boolean isBit32VersionDownloading = false;

    /**
     * The download address returned by the last upgrade reply; startDownLoad hands it to the
     * download thread.
     */
    private String mVersionUrl;

    /**
     * Worker for the official download; trialThread and bit32Thread hold the other two, and
     * onDestroy cancels any of them still running.
     */
    AppVersionDownloadThread thread;

    NotificationUtil notificationUtil;
    Notification.Builder updateBuilder, betaUpdateBuilder, bit32UpdateBuilder;

    /**
     * Tag of the pending OpenAPIManager request, or 0 when there is none. checkAppUpdate and
     * getFeedBackStatus both store into it, so the later call replaces the earlier tag. removeCall
     * uses it to drop the request.
     */
    private long mHttpTag;

    //网络变换监听
    NetworkBroadcastReceiver mBroadcastReceiver;

    /**
     * Configuration snapshot taken in onCreateView; initList walks its settings list twice, once
     * for rows and once for the trial entry.
     */
    private JAODMConfigInfo mJaodmConfigInfo;
    private JAODMManager mODMManager;

    /**
     * Obtained from ProcessDetectHelper in initData. Its flag is raised with argument 1 while the
     * official APK downloads, and lowered when that download fails, completes or is cancelled.
     */
    private ProcessDetectHelper.DetectInterceptor mInterceptor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ODM_STYLE uses a layout with a fixed header and four shortcut rows, wired here by
        // findViewById. The other layout relies on the recycler list for everything, including the
        // user header.
        if (ListConstants.ODM_STYLE) {
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.main_fragment_person_center_layout_forstyle, null);
            userNameTv = mRootView.findViewById(R.id.user_name_tv);
            userThumbSv = mRootView.findViewById(R.id.user_thumb_sv);
            userLastDateTv = mRootView.findViewById(R.id.user_last_date_tv);
            userInformationTv = mRootView.findViewById(R.id.user_information_tv);
            personCenterLl = mRootView.findViewById(R.id.person_center_ll);
            userNameTv.setSelected(true);
            // In right-to-left locales the arrow image is rotated 180 degrees so that it follows
            // the mirrored layout.
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                ((ImageView) mRootView.findViewById(R.id.user_arrow_iv)).setRotation(180);
            }

            LinearLayout personInfoLl = mRootView.findViewById(R.id.main_person_info_ll);
            LinearLayout captureLl = mRootView.findViewById(R.id.person_capture_ll);
            LinearLayout yunstoreLl = mRootView.findViewById(R.id.person_yunstore_ll);
            LinearLayout settingLl = mRootView.findViewById(R.id.person_setting_ll);

            personInfoLl.setOnClickListener(this);
            captureLl.setOnClickListener(this);
            // The cloud-store shortcut is hidden when the habit cache turns cloud storage off, and
            // it only gets a click listener when it is shown. The TypeCloud row in initList
            // follows the same rule.
            if (!HabitCache.enableCloudStore()) {
                yunstoreLl.setVisibility(View.GONE);
            } else {
                yunstoreLl.setOnClickListener(this);
            }
            settingLl.setOnClickListener(this);

            // 按配置隐藏图片/视频入口
            if (JAODMManager.mJAODMManager.getJaMe().isShowPicVideo()){
                captureLl.setVisibility(View.GONE);
            }

            TextView captureTv = mRootView.findViewById(R.id.person_capture_tv);
            TextView yunstoreTv = mRootView.findViewById(R.id.person_yunstore_tv);
            TextView settingTv = mRootView.findViewById(R.id.person_setting_tv);

            String photos = getSourceString(SrcStringManager.SRC_photos);
            String videos = getSourceString(SrcStringManager.SRC_record);

            // The capture label joins the photo and video strings with a slash; with resolved
            // strings "Photos" and "Videos" it reads "Photos/Videos".
            captureTv.setText(photos + "/" + videos);
            yunstoreTv.setText(SrcStringManager.SRC_my_store);
            settingTv.setText(SrcStringManager.SRC_setting);
            userInformationTv.setText(SrcStringManager.SRC_userInfo);
        } else {
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.main_fragment_person_center_layout_02, null);
        }

        // ButterKnife binds personCenterLl and mRecyclerView in both layouts; in ODM_STYLE
        // personCenterLl was already found above by the same id.
        ButterKnife.bind(this, mRootView);

        // The order below matters. initODMInfo sets the static flags; initView builds the adapter
        // and calls initList, which reads those flags. initData then fills the header and starts
        // checks that update the adapter. Only after that is the network receiver registered.
        mJaodmConfigInfo = JAODMManager.mJAODMManager.getJaodmConfigInfo();
        mODMManager = JAODMManager.mJAODMManager;

        initODMInfo();
        initView();
        initData();

        registerBroadcast();

        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateView(KeyType.TypeCloud);
    }

    @Override
    public void onDestroy() {
        // Running downloads are cancelled first, since each holds this fragment as its listener.
        // The update dialog is dismissed while the fragment still holds its context.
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

        // The pending HTTP call is removed by its stored tag and the tag is reset. Clearing
        // mHandler afterwards drops queued UI work, such as replies that were already posted to
        // it.
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }

        // Matches the single registerReceiver call in registerBroadcast; the null check covers the
        // case where no receiver was registered.
        if (mBroadcastReceiver != null) {
            mContext.unregisterReceiver(mBroadcastReceiver);
        }

        mHandler.removeCallbacksAndMessages(null);

        mInterceptor = null;
    }

    private void initODMInfo() {
        // A horizontalItem of 0 turns the horizontal row off; any other value turns it on.
        if (mODMManager.getJaMe().getHorizontalItem() == 0) {
            isSupportHorizontalItem = false;
        } else {
            isSupportHorizontalItem = true;
        }

        // listItem is read position by position through RegularUtil.binaryValue, at positions 0
        // and 3 to 8. The value 0 selects the fixed defaults in the branch below instead.
        int listItem = mODMManager.getJaMe().getListItem();

        // Example: listItem 0 with the horizontal row on gives setting, share and help rows, but
        // no record, privacy, company or statement rows. With the horizontal row off, the record
        // row is added as well.
        if (listItem == 0) {
            //默认系统以及资源管理 开启
            isSupportSetting = true;
            if (isSupportHorizontalItem) {
                isSupportRecord = false;
            } else {
                isSupportRecord = true;
            }
            isSupportShare = true;
            isSupportHelp = true;
            isSupportPrivacy = false;
            isSupportCompany = false;
            isSupportStatement = false;
        } else {
            // 是否需要控制资源一栏
            if (isSupportHorizontalItem) {
                // The record row and the horizontal row exclude each other. Whenever the
                // horizontal row is on, record stays off whatever position 0 holds.
                isSupportRecord = false;
            } else {
                // 判断开放平台是否返回需要支持资源管理一栏
                isSupportRecord = RegularUtil.binaryValue(listItem, 0);
            }
            // 是否需要控制系统设置一栏
            isSupportSetting = RegularUtil.binaryValue(listItem, 3);
            // 是否需要控制设备分享一栏
            isSupportShare = RegularUtil.binaryValue(listItem, 4);
            // 是否需要控制帮助与反馈一栏
            isSupportHelp = RegularUtil.binaryValue(listItem, 5);
            // 隐私政策
            isSupportPrivacy = RegularUtil.binaryValue(listItem, 6);
            // 公司简介
            isSupportCompany = RegularUtil.binaryValue(listItem, 7);
            // 隐私声明
            isSupportStatement = RegularUtil.binaryValue(listItem, 8);
        }

        JAMe jaMe = mODMManager.getJaMe();
        // When JAMe is null, supportInformationItem keeps its previous static value. That value is
        // false unless an earlier instance changed it.
        if (jaMe != null){
            supportInformationItem = !jaMe.isHideInformationItem();
            //如果在线模式，打开
            if (!OpenAPIManager.getInstance().isLocalMode()){
                supportInformationItem = true;
            }
        }
    }

    private void initView() {
        // The background colour and the adapter's second argument both follow ODM_DIFFERENT_STYLE,
        // so the list and its container change style together.
        if (ListConstants.ODM_DIFFERENT_STYLE) {
            personCenterLl.setBackgroundColor(getResources().getColor(R.color.src_c8));
        } else {
            personCenterLl.setBackgroundColor(getResources().getColor(R.color.src_c4));
        }
        mAdapter = new PersonItemRecyclerAdapter(mContext, ListConstants.ODM_DIFFERENT_STYLE);
        mAdapter.setOnClickPersonItemListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new CommonItemDecoration(mContext, getResources().getColor(R.color.src_line_c9),
                getResources().getDimensionPixelOffset(R.dimen.common_utils_divider_height),
                getResources().getDimensionPixelOffset(R.dimen.common_utils_padding_left),
                0));

        // initList needs the adapter and listener set up above and the flags from initODMInfo.
        initList();
    }

    private void initList() {
        // The add calls below run in a fixed order. In ODM_STYLE the information, cloud, setting
        // and resource rows are skipped, because that layout already has header shortcuts for
        // them.
        if (supportInformationItem && !ListConstants.ODM_STYLE){
            mAdapter.addInfoItem();
        }

        if (isSupportHorizontalItem) {
            mAdapter.addHorizontalItem();
        }

        if (HabitCache.enableCloudStore() && !ListConstants.ODM_STYLE) {
            mAdapter.addClickItem(R.mipmap.icon_profile_clound, KeyType.TypeCloud,
                    getSourceString(SrcStringManager.SRC_my_store));
        }

        // The system-message row is added in every style and mode; in local mode a tap on it opens
        // the login prompt instead of the message screen.
        mAdapter.addSystemMessageItem(R.mipmap.icon_me_system_news, KeyType.TypeSystemMessage,
                getSourceString(SrcStringManager.SRC_person_system_message),false,false);


        if (isSupportSetting && !ListConstants.ODM_STYLE) { //根据ODM开关决定是否支持设置一栏
            mAdapter.addClickItem(R.mipmap.icon_profile_setting, KeyType.TypeSetting,
                    getSourceString(SrcStringManager.SRC_setting));
        }

        //根据ODM开关决定是否支持资源管理一栏
        if (isSupportRecord && !ListConstants.ODM_STYLE){
            // 按配置隐藏图片/视频入口
            if (!JAODMManager.mJAODMManager.getJaMe().isShowPicVideo()){
                mAdapter.addClickItem(R.mipmap.icon_profile_cut, KeyType.TypeResource,
                        getSourceString(SrcStringManager.SRC_photos) + "/" + getSourceString(SrcStringManager.SRC_record));
            }
        }

        if (isSupportShare) { //根据ODM决定是否支持设备分享一栏
            mAdapter.addClickItem(R.mipmap.icon_profile_share, KeyType.TypeShare,
                    getSourceString(SrcStringManager.SRC_me_device_share));
        }

        // Since isSupportDemoCenter is always true here, the demo-center row depends only on
        // ODM_DIFFERENT_STYLE.
        if (ListConstants.ODM_DIFFERENT_STYLE && isSupportDemoCenter) {
            mAdapter.addClickItem(R.mipmap.tab_demo_pre, KeyType.TypeDemoCenter,
                    getSourceString(SrcStringManager.SRC_square));
        }

        if (isSupportHelp) {
            mAdapter.addClickItem(R.mipmap.icon_profile_help, KeyType.TypeHelp,
                    getSourceString(SrcStringManager.SRC_me_help));
        }

        //根据ODM 决定是否支持公司简介一栏
        if (isSupportCompany) {
            mAdapter.addClickItem(R.mipmap.icon_profile_company, KeyType.TypeIntro,
                    getSourceString(SrcStringManager.SRC_person_companyInfo));
        }

        if (isSupportPrivacy) {
            mAdapter.addClickItem(R.mipmap.icon_profile_privacy, KeyType.TypePrivacy,
                    getSourceString(SrcStringManager.SRC_person_privacyPolicy));
        }

        // Server-configured settings add rows by type name; an entry with an unknown type, or one
        // that is not enabled, adds nothing. In ODM_STYLE an enabled userAgreement entry adds a
        // privacy-policy row with TypePrivacy instead of a user-agreement row.
        for (JAODMConfigInfo.SettingsBean settingsBean : mJaodmConfigInfo.getSettings()) {
            String type = settingsBean.getType();
            switch (type) {
                case "userAgreement":
                    if (settingsBean.isEnable()) {
                        //用户协议
                        if (!ListConstants.ODM_STYLE) {
                            mAdapter.addClickItem(R.mipmap.icon_profile_user_agreement, KeyType.TypeAgreenment,
                                    getSourceString(SrcStringManager.SRC_person_userPolicy));
                        } else {
                            mAdapter.addClickItem(R.mipmap.icon_profile_user_agreement, KeyType.TypePrivacy,
                                    getSourceString(SrcStringManager.SRC_person_privacyPolicy));
                        }
                    }
                    break;

                case "privacyPolicy":
                    if (settingsBean.isEnable()) {
                        //隐私政策
                        mAdapter.addClickItem(R.mipmap.icon_profile_user_agreement, KeyType.TypePrivacy,
                                getSourceString(SrcStringManager.SRC_person_privacyPolicy));
                    }
                    break;

                case "companyProfile":
                    if (settingsBean.isEnable()) {
                        mAdapter.addClickItem(R.mipmap.icon_profile_about, KeyType.TypeAbout,
                                getSourceString(SrcStringManager.SRC_person_about));
                    }
                    break;

                case "privacySetting":
                    //隐私设置
                    if (settingsBean.isEnable()) {
                        mAdapter.addClickItem(R.mipmap.icon_privacy_setting, KeyType.TypePrivacySetting,
                                getSourceString(SrcStringManager.SRC_person_privacy_set));
                    }
                    break;

                case "termsOfService":
                    //添加用户服务条款
                    if (settingsBean.isEnable()){
                        mAdapter.addClickItem(R.mipmap.icon_profile_privacy, KeyType.TypeTermsService,
                                getSourceString(SrcStringManager.SRC_person_Service_terms));
                    }
                   break;

                default:
                    break;
            }
        }

        // The version row starts with the installed version name. updateView(TypeVersion) and
        // onUpdateProgress later change its progress state.
        String versionName = AppVersionUtil.getAppVersionName(mContext);
        mAdapter.addUpdateItem(R.mipmap.icon_profile_version, KeyType.TypeVersion,
                getSourceString(SrcStringManager.SRC_version), versionName);

        //新样式没有最新体验版
        if (!ListConstants.ODM_DIFFERENT_STYLE) {
            if (!ListConstants.ODM_STYLE) {
                // The loop stops at the first enabled trialVersion entry, so at most one trial row
                // is added, even if the settings list repeats that type.
                for (JAODMConfigInfo.SettingsBean setting : mJaodmConfigInfo.getSettings()) {
                    if (setting.getType().equals("trialVersion") && setting.isEnable()) {
                        mAdapter.addTrialItem(R.mipmap.icon_profile_trial_version, KeyType.TypeTrialVersion,
                                getSourceString(SrcStringManager.SRC_person_trial_version_download), "");
                        break;
                    }
                }
            }
            //32位兼容版本下载
            if (!mODMManager.getJaMe().getBit32Download().isHidden() && !mODMManager.getJaMe().getBit32Download().getUrl().isEmpty()) {
                // The 32-bit row needs both a visible flag and a non-empty URL, because
                // checkBit32Version and startDownloadBit32 both read that same URL.
                mAdapter.addBit32VersionItem(R.mipmap.icon_download_compatible, KeyType.Type32BitVersion,
                        getSourceString(SrcStringManager.SRC_person_32_compatible_download),"");
            }
        }

    }

    @Override
    public void onCloudRefresh() {
        // Posted to mHandler, so the adapter is only changed on the handler's thread whatever
        // thread raised the event.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.addCloudItem(R.mipmap.icon_profile_clound, KeyType.TypeCloud,
                        getSourceString(SrcStringManager.SRC_my_store), false);
            }
        });
    }

    private void initData() {
        // isCheckVersion is reset so that the first checkAppUpdate(false) below sends a real
        // request.
        mUserCache = UserCache.getInstance();
        isCheckVersion = false;
        updateView(KeyType.TypeCloud);

        initUserInfo();
        initVersionInfo();

        // This is a background check. arg1 will be CHECK_BACKSTAGE, so its result shows no dialog
        // and only updates the version row or notifies mOnVersionUpdateListener.
        checkAppUpdate(false);

        // Registers for cloud refresh events, which are handled in onCloudRefresh.
        CloudRefreshEvent.getInstance().setOnCloudRefreshListener(this);

        // The feedback status is fetched only when the help row exists and the app is online;
        // getFeedBackStatus relies on that row being present.
        if (isSupportHelp && !OpenAPIManager.getInstance().isLocalMode()) {
            getFeedBackStatus();
        }

        mInterceptor = ProcessDetectHelper.getInterceptor();
    }

    private void initUserInfo() {
        String lastDate = "", lastTime = "";
        long oldTime = mUserCache.getLastTime();
        // With no stored access time, lastTime holds the no-access string and lastDate stays
        // empty.
        if (oldTime <= 0) {
            lastTime = getSourceString(SrcStringManager.SRC_me_no_access_information);
        } else {
            // For four-digit years the pattern gives 16 characters, so substring(11) is the
            // "hh:mm" part and substring(0, 10) is the date. hh is the 12-hour clock: an access at
            // 14:05 gives time "02:05", and AM_PM is PM, so the afternoon string is appended.
            String date = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.getDefault())
                    .format(oldTime);
            String time = date.substring(11);
            date = date.substring(0, 10);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(oldTime);
            boolean isMorning = calendar.get(Calendar.AM_PM) == Calendar.PM;

            lastDate = getSourceString(SrcStringManager.SRC_me_lastAccwssTime) + " " + date;
            lastTime = time + " " + getSourceString(isMorning ? SrcStringManager.SRC_afternoon : SrcStringManager.SRC_morning);
        }

        // Local mode shows an anonymous greeting. loginType 1 uses the third-party profile handled
        // by updateWeChatView. loginType 3 and every other type greet by the cached user name.
        // Each branch then uses either the ODM_STYLE header or the adapter's info row, with the
        // icon that fits ODM_DIFFERENT_STYLE; the loginType 3 branch has no ODM_DIFFERENT_STYLE
        // icon.
        int loginType = mUserCache.getLoginType();
        if (OpenAPIManager.getInstance().isLocalMode()) {
            if (ListConstants.ODM_DIFFERENT_STYLE) {
                // The 0 tells updateView that args[2] is a drawable resource id and not an image
                // URL.
                updateView(KeyType.TypeInfo, 0, getSourceString(SrcStringManager.SRC_text_Hello) + ", " + getSourceString(SrcStringManager.SRC_me_anonymous_users), R.mipmap.icon_profile_user_2, lastDate, lastTime);
            } else if (ListConstants.ODM_STYLE){
                setForStyleHeadView("", R.mipmap.avatar_icon, getSourceString(SrcStringManager.SRC_text_Hello) + ", " + getSourceString(SrcStringManager.SRC_me_anonymous_users), lastDate, lastTime);
            }else {
                updateView(KeyType.TypeInfo, 0, getSourceString(SrcStringManager.SRC_text_Hello) + ", " + getSourceString(SrcStringManager.SRC_me_anonymous_users), R.mipmap.icon_profile_user, lastDate, lastTime);
            }
        } else if (loginType == 1) {
            updateWeChatView(lastDate, lastTime);
        } else if (loginType == 3) {
            if (ListConstants.ODM_STYLE){
                setForStyleHeadView("", R.mipmap.avatar_icon, getSourceString(SrcStringManager.SRC_text_Hello) + ", " + mUserCache.getUserName(), lastDate, lastTime);
            } else {
                updateView(KeyType.TypeInfo, 0, getSourceString(SrcStringManager.SRC_text_Hello) + ", " + mUserCache.getUserName(), R.mipmap.icon_profile_user, lastDate, lastTime);
            }
        } else {
            if (ListConstants.ODM_DIFFERENT_STYLE) {
                updateView(KeyType.TypeInfo, 0, getSourceString(SrcStringManager.SRC_text_Hello) + ", " + mUserCache.getUserName(), R.mipmap.icon_profile_user_2, lastDate, lastTime);
            } else if (ListConstants.ODM_STYLE) {
                setForStyleHeadView("", R.mipmap.avatar_icon, getSourceString(SrcStringManager.SRC_text_Hello) + ", " + mUserCache.getUserName(), lastDate, lastTime);
            } else {
                updateView(KeyType.TypeInfo, 0, getSourceString(SrcStringManager.SRC_text_Hello) + ", " + mUserCache.getUserName(), R.mipmap.icon_profile_user, lastDate, lastTime);
            }
        }

    }

    private void setForStyleHeadView(String headUrl, int defaultResId, String nickname, String date, String time){
        // Glide loads the picture into the round header view and shows defaultResId as the
        // placeholder; callers pass an empty URL when they want only the default avatar. Date and
        // time are joined with a space, so when both are empty only that space remains.
        Glide.with(this).load(headUrl).placeholder(defaultResId).into(userThumbSv);
        userNameTv.setText(nickname);
        userLastDateTv.setText(date + " " + time);
    }

    private void initVersionInfo() {
        // The installed version name; it is sent to the server and compared with mUpgradeVersion.
        mVersion = AppVersionUtil.getAppVersionName(mContext);
        mUpgradeVersion = "";

        // One notification builder is created per build, keyed by the same constants that later
        // serve as notification ids in onUpdateProgress.
        notificationUtil = new NotificationUtil(mContext);
        updateBuilder = notificationUtil.getNotification(mContext, OFFICIAL_UPDATE);
        betaUpdateBuilder = notificationUtil.getNotification(mContext, TRIAL_UPDATE);
        bit32UpdateBuilder = notificationUtil.getNotification(mContext, BIT32UPDATE);
    }

    private void registerBroadcast() {
        // The receiver reacts to connectivity changes; onDestroy unregisters it through mContext.
        mBroadcastReceiver = new NetworkBroadcastReceiver();

        IntentFilter filter = new IntentFilter();
        //网络变化
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Dispatches on type and reads args by position, so callers must pass the types each case
     * casts to. TypeInfo expects (mode, name, picture, date, time); mode 0 means picture is an int
     * resource id, and any other mode means a URL string. The three version types expect (Boolean,
     * int progress). Nothing happens while mAdapter is null, and types without a case have no
     * effect.
     */
    private void updateView(KeyType type, Object... args) {
        if (mAdapter == null) {
            return;
        }
        switch (type) {
            case TypeInfo:
                int loginType = (int) args[0];
                if (loginType == 0) {
                    mAdapter.setUserInfo((String) args[1], (int) args[2], (String) args[3], (String) args[4]);
                } else {
                    mAdapter.setUserInfo((String) args[1], (String) args[2], (String) args[3], (String) args[4]);
                }
                break;
            case TypeVersion:
                mAdapter.setVersionInfo((Boolean) args[0], (int) args[1]);
                break;
            case TypeTrialVersion: //更新最新的体验版本状态
                mAdapter.setTrialVersionInfo((Boolean) args[0], (int) args[1]);
                break;
            case Type32BitVersion://更新32位的版本状态
                mAdapter.setBit32VersionInfo((Boolean) args[0], (int) args[1]);
                break;
        }
    }

    private void updateWeChatView(String date, String time) {
        // A network lookup runs only when both the cached head URL and the nickname are empty. If
        // either is cached, the header is drawn from the cache with mode 1, so updateView treats
        // the head URL as a string.
        String headUrl = mUserCache.getWeChatHeadUrl();
        String nickName = mUserCache.getWeChatNickname();
        if (TextUtils.isEmpty(headUrl) && TextUtils.isEmpty(nickName)) {
            getWeChatInfo(date, time);
        } else {
            if (ListConstants.ODM_STYLE){
                setForStyleHeadView(headUrl, R.mipmap.avatar_icon, getSourceString(SrcStringManager.SRC_text_Hello) + ", " + mUserCache.getWeChatNickname(), date, time);
            }else {
                updateView(KeyType.TypeInfo, 1, getSourceString(SrcStringManager.SRC_text_Hello) + ", " + mUserCache.getWeChatNickname(), headUrl, date, time);
            }
        }
    }

    private void getWeChatInfo(final String date, final String time) {
        OpenAPIManager.getInstance().getOAuthController().getInfo(mUserCache.getWeChatToken(), mUserCache.getWeChatOpenId(), WeChatInfo.class, new JAResultListener<Integer, WeChatInfo>() {
            @Override
            public void onResultBack(Integer integer, final WeChatInfo weChatInfo, IOException e) {
                // Result code 1 with a non-null profile is the success case; any other result
                // leaves the header unchanged. UI work moves to the main thread through the
                // hosting Activity, so mContext must be an Activity.
                if (integer == 1 && weChatInfo != null) {
                    final Activity activity = (Activity) mContext;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The cache is written before drawing, so the updateWeChatView call
                            // below finds a non-empty head URL and takes its cached branch instead
                            // of fetching again. With an empty head URL, the default icon is shown
                            // with mode 0.
                            if (!isDetached()) {
                                mUserCache.setWeChatHeadUrl(weChatInfo.getHeadimgurl());
                                mUserCache.setWeChatNickname(weChatInfo.getNickname());
                                if (TextUtils.isEmpty(mUserCache.getWeChatHeadUrl())) {
                                    if (ListConstants.ODM_STYLE) {
                                        setForStyleHeadView("", R.mipmap.avatar_icon, getSourceString(SrcStringManager.SRC_text_Hello) + ", " + mUserCache.getWeChatNickname(), date, time);
                                    } else {
                                        updateView(KeyType.TypeInfo, 0, getSourceString(SrcStringManager.SRC_text_Hello) + ", " + mUserCache.getWeChatNickname(), R.mipmap.icon_profile_user, date, time);
                                    }
                                } else {
                                    updateWeChatView(date, time);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    private AlertDialog mLoginAlertDialog;
    private void showLoginAlertDialog() {
        // The dialog is built and styled only on first use, then reused. show() runs before its
        // text views are filled, and a second show is skipped while the dialog is still visible.
        if (mLoginAlertDialog == null) {
            mLoginAlertDialog = new AlertDialog(mContext);
            mLoginAlertDialog.show();
            mLoginAlertDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_local_mode_tips));
            mLoginAlertDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_local_mode_tips_login));
            mLoginAlertDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mLoginAlertDialog.confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_14));
            mLoginAlertDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_me_temporary));
            mLoginAlertDialog.cancelBtn.setTextColor(getResources().getColor(R.color.src_text_c3));
            mLoginAlertDialog.cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_14));
            mLoginAlertDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View v) {
                    // Only the positive button leads to logout; any other button does nothing
                    // here.
                    if (v.getId() == AlertDialog.POSITIVE_ID) {
                        logout();
                    }
                }
            });
        }
        if (!mLoginAlertDialog.isShowing()) {
            mLoginAlertDialog.show();
        }
    }

    private void logout(){
        // Leaves local mode, closes every activity through ApplicationHelper, then opens the login
        // screen in a new task.
        OpenAPIManager.getInstance().enableLocalAPI(false);
        ApplicationHelper.getInstance().finishAllActivity();
        Router.build("com.dalvafen.modulelogin.activity.UserLoginActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .go(this);
    }

    private UpdateLoadingDialog mUpdateDialog;
    private AlertDialog mVersionAlertDialog;
    private AlertDialog mTrialAlertDialong;
    private AlertDialog mBit32AlertDialog;

    private void showUpdateLoadingDialog(boolean renew, String prompt) {
        // The dialog is created once and reused. The prompt and refresh icon are applied only when
        // it is not already showing, so a second call while it is visible keeps the first prompt.
        // renew true shows updateIv; false hides it.
        if (mUpdateDialog == null) {
            mUpdateDialog = new UpdateLoadingDialog(mContext);
        }

        if (mUpdateDialog != null && !mUpdateDialog.isShowing()) {
            mUpdateDialog.show();
            mUpdateDialog.contentTv.setText(prompt);
            mUpdateDialog.updateIv.setVisibility(renew ? View.VISIBLE : View.GONE);
        }
    }

    private void showUpdateNoticeDialog(final boolean isNoticeFail) {
        // With isNoticeFail true, only a confirm button shows, and it just dismisses; with false,
        // there is an install action plus a cancel button. The cancel button is made visible on
        // every show, so an earlier failure notice cannot leave it hidden. Both listeners are
        // attached again each time, so they use the current isNoticeFail.
        if (mVersionAlertDialog == null) {
            mVersionAlertDialog = new AlertDialog(mContext);
        }
        if (mVersionAlertDialog != null && !mVersionAlertDialog.isShowing()) {
            mVersionAlertDialog.show();
            String content, okBtn;
            mVersionAlertDialog.cancelBtn.setVisibility(View.VISIBLE);
            if (isNoticeFail) {
                content = getSourceString(SrcStringManager.SRC_me_version_failure);
                okBtn = getSourceString(SrcStringManager.SRC_confirm);
                mVersionAlertDialog.cancelBtn.setVisibility(View.GONE);
            } else {
                content = getSourceString(SrcStringManager.SRC_me_version_downloadedAndInstall);
                okBtn = getSourceString(SrcStringManager.SRC_cloud_install_now);
            }
            mVersionAlertDialog.contentTv.setText(content);
            mVersionAlertDialog.confirmBtn.setText(okBtn);
            mVersionAlertDialog.confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_14));
            mVersionAlertDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mVersionAlertDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mVersionAlertDialog.cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_14));
            mVersionAlertDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNoticeFail) {
                        mVersionAlertDialog.dismiss();
                    } else {
                        // The APK path is rebuilt from the app name and mUpgradeVersion: app name
                        // "Demo" with version "3.2" gives "Demo_3.2.apk" in FileUtil's download
                        // directory. On Android N and later, the file is shared through the
                        // FileProvider authority (package name plus ".fileProvider") with read
                        // permission granted. File URIs cannot be handed to other apps there.
                        String apkName = AppVersionUtil.getAppName(mContext);
                        apkName += "_" + mUpgradeVersion + ".apk";
                        String downloadApk = FileUtil.getDownloadApk(apkName);
                        File file = new File(downloadApk);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri contentUri = FileProvider.getUriForFile(mContext, AppVersionUtil.getAppPackageName(mContext) + ".fileProvider", file);
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        } else {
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
     * Two states decide the path. Before any successful reply, a request is sent unless one is
     * already in flight. After one, background calls return at once and user-started calls answer
     * from stored fields. A differing mUpgradeVersion reports CHECK_DOWNLOAD with a path if
     * hasDownloadNewVersion is set and the file exists, and otherwise CHECK_SUCCESS with the
     * description. An equal version posts a foreground CHECK_SUCCESS, so the latest-version prompt
     * shows.
     */
    private void checkAppUpdate(boolean showProgressAndNoticeAll) {
        if (isCheckVersion) {
            if (!showProgressAndNoticeAll) {
                return;
            }
            //需要弹窗
            if (!mUpgradeVersion.equals(mVersion)) {
                //如果版本号不一致
                if (hasDownloadNewVersion && checkApkIsExist()) {
                    //新版本已下载
                    if (mOnVersionUpdateListener != null) {
                        // This path is the download location for the app name with ".apk"
                        // appended; it carries no version number.
                        mOnVersionUpdateListener.onVersionUpdate(CHECK_DOWNLOAD, FileUtil.getDownloadApk(AppVersionUtil.getAppName(mContext)) + ".apk");
                    }
                } else {
                    //新版本未下载
                    if (mOnVersionUpdateListener != null) {
                        mOnVersionUpdateListener.onVersionUpdate(CHECK_SUCCESS, mUpgradeDes);
                    }
                }
            } else {
                //版本号一致，不需要更新
                Message msg = Message.obtain();
                msg.arg1 = CHECK_FOREGROUND;
                msg.what = CHECK_SUCCESS;//不需要升级
                mHandler.sendMessage(msg);
            }
        } else {
            if (isVersionChecking) {
                return;
            }
            // Set before sending, so a network-change broadcast or a second tap cannot start a
            // parallel request. The callback clears it and mHttpTag before doing anything else.
            isVersionChecking = true;
            mHttpTag = OpenAPIManager.getInstance().getUserController().checkAppUpdate(mVersion, LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                @Override
                public void onResultBack(Integer resultCode, LoginUserInfo loginUserInfo, IOException e) {
                    mHttpTag = 0;
                    isVersionChecking = false;
                    // If the hosting Activity has been destroyed, the reply is dropped so that no
                    // dialog or handler work reaches a window that is gone. The loading dialog
                    // from a user tap is closed here whatever the outcome.
                    if (((Activity) mContext).isDestroyed()) {
                        return;
                    }

                    if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                        mUpdateDialog.dismiss();
                    }

                    Message msg = Message.obtain();
                    // arg1 records whether this request was user-started. A reply with upgrade 1
                    // stores the version, URL and description and posts CHECK_DOWNLOAD. Upgrade 0
                    // sets mUpgradeVersion to mVersion, so later checks find them equal. A
                    // non-empty error_description, a null body or a result code other than 1 posts
                    // CHECK_FAILURE and leaves isCheckVersion false, so the next call sends a new
                    // request.
                    msg.arg1 = showProgressAndNoticeAll ? CHECK_FOREGROUND : CHECK_BACKSTAGE;
                    //返回头部信息
                    if (resultCode == 1) {
                        //获取成功
                        if (loginUserInfo != null && TextUtils.isEmpty(loginUserInfo.getError_description())) {
                            isCheckVersion = true;
                            if (loginUserInfo.getUpgrade() == 1) {
                                mUpgradeVersion = loginUserInfo.getVersion();
                                mVersionUrl = loginUserInfo.getUrl();
                                mUpgradeDes = loginUserInfo.getDes();
                                msg.what = CHECK_DOWNLOAD;//需要升级
                            } else {
                                msg.what = CHECK_SUCCESS;//不需要升级
                                mUpgradeVersion = mVersion;
                            }
                            mHandler.sendMessage(msg);
                        } else {
                            //请求失败
                            msg.what = CHECK_FAILURE;//检查失败
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        //请求失败
                        msg.what = CHECK_FAILURE;//检查失败
                        mHandler.sendMessage(msg);
                    }
                }
            });
        }
    }

    private boolean checkApkIsExist() {
        // Looks for the app name followed by ".apk" in the download directory, with no version in
        // the name.
        String downloadApk = FileUtil.getDownloadApk(AppVersionUtil.getAppName(mContext) + ".apk");
        File apkFile = new File(downloadApk);
        return apkFile.exists();
    }

    public void startDownLoad() {
        // The version row is set to (true, 0) before the thread starts. onUpdateProgress then
        // reports (false, percent) during the download and returns the row to (true, 0) on failure
        // or completion.
        mAdapter.setVersionInfo(true, 0);
        thread = new AppVersionDownloadThread(mContext, mUpgradeVersion, mVersionUrl, OFFICIAL_UPDATE);
        Log.d(TAG, "startDownLoad: mVersionUrl-->" + mVersionUrl);
        thread.setOnUpdateApkListener(this);
        thread.start();
        // The interceptor flag stays raised for the whole official download. onUpdateProgress
        // lowers it on failure or completion, and the cancel tap lowers it too.
        if (mInterceptor != null){
            mInterceptor.setInterceptFlag(true, 1);
        }
    }

    private void checkTrialUpdate() {
        // HttpURLConnection blocks, so this runs on a plain background thread. Every UI change is
        // posted back to mHandler, and each outcome first dismisses the loading dialog.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("http://downloads.example/download/indexm.php?p=preview");
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    // The connect timeout is 30 * 1000 ms, that is 30 seconds; only a 200 response
                    // is inspected further.
                    urlConnection.setConnectTimeout(30 * 1000);
                    urlConnection.setRequestMethod("GET");
                    int responseCode = urlConnection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        String fileName = getFileName(urlConnection);
                        if (!TextUtils.isEmpty(fileName)) {
                            int nowVersionCode = AppVersionUtil.getAppVersionCode(mContext);
                            // The version code is the text between the last underscore and the
                            // last dot of the file name, so "app_1234.apk" gives 1234. If that
                            // text does not parse, the code stays 0, which is not greater than any
                            // installed code of 0 or more, so the latest-trial message shows
                            // instead of a download prompt.
                            String trialVersionStr = fileName.substring(fileName.lastIndexOf("_") + 1, fileName.lastIndexOf("."));
                            int trialVersionCode = 0;
                            try{
                                trialVersionCode = Integer.parseInt(trialVersionStr);
                            }catch (NumberFormatException e){
                                e.printStackTrace();
                            }
                            Log.d(TAG, "nowVersionCode--->" + nowVersionCode + " trialVersionCode--->" + trialVersionCode);
                            if (nowVersionCode < trialVersionCode) {
                                //比正式版高，提示下载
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
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                                            mUpdateDialog.dismiss();
                                        }
                                        // isAdded is checked because the fragment may have been
                                        // detached while the request ran. The countdown starts
                                        // either way and closes whatever update dialog is open
                                        // after three seconds.
                                        if (isAdded()) {
                                            showUpdateLoadingDialog(false, getSourceString(SrcStringManager.SRC_person_trial_latest_trial_version));
                                        }

                                        // MyCountDownTimer(3000, 1000) dismisses mUpdateDialog
                                        // when its three seconds end; the one-second ticks do
                                        // nothing.
                                        new MyCountDownTimer(3000, 1000).start();
                                    }
                                });
                            }
                        } else {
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
        new Thread(runnable).start();
    }

    private void showTrialDialong() {
        // Built once and reused, like the login dialog. Confirming marks the trial download as
        // running before starting it, so further taps on the trial row return early in
        // onClickItem.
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
                public void onAlertDialogClick(View v) {
                    if (v.getId() == AlertDialog.POSITIVE_ID) {
                        isTrialVersionDownloading = true;
                        startDownloadTrial();
                    }
                }
            });
        }
        if (!mTrialAlertDialong.isShowing()) {
            mTrialAlertDialong.show();
        }
    }

    AppVersionDownloadThread trialThread;

    private void startDownloadTrial() {
        // The trial thread gets an empty version string and the same fixed address
        // checkTrialUpdate queries. Its tag TRIAL_UPDATE sends progress to betaUpdateBuilder and
        // the trial row.
        mAdapter.setTrialVersionInfo(true, 0);
        trialThread = new AppVersionDownloadThread(mContext, "", "http://downloads.example/download/indexm.php?p=preview", TRIAL_UPDATE);
        trialThread.setOnUpdateApkListener(this);
        trialThread.start();
    }

    //32位的指定版本
    private void checkBit32Version(){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //获取32位下载地址
                String bit32Download = mODMManager.getJaMe().getBit32Download().getUrl();

                try {
                    // A malformed or empty configured URL makes new URL throw
                    // MalformedURLException, which is an IOException, so it ends in the
                    // fail-to-get branch below.
                    URL url = new URL(bit32Download);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setConnectTimeout(30 * 1000);
                    urlConnection.setRequestMethod("GET");
                    int responseCode = urlConnection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        String fileName = getFileName(urlConnection);
                        if (!TextUtils.isEmpty(fileName)) {
                            int nowVersionCode = AppVersionUtil.getAppVersionCode(mContext);
                            int bit32version = 0;
                            // Same rule as the trial check: the code after the last underscore and
                            // before the last dot, left at 0 when it does not parse.
                            String trialVersionStr = fileName.substring(fileName.lastIndexOf("_") + 1, fileName.lastIndexOf("."));
                            try{
                                bit32version = Integer.parseInt(trialVersionStr);
                            }catch (NumberFormatException e){
                                e.printStackTrace();
                            }
                            Log.d(TAG, "nowVersionCode--->" + nowVersionCode + " bit32VersionCode--->" + bit32version);
                            //version为0的时候判定为不需要下载
                            if (nowVersionCode < bit32version) {
                                //比正式版高，提示下载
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
                                // When the 32-bit build is not newer, the general latest-version
                                // message shows for three seconds. An unreadable file name or a
                                // failed request shows the fail-to-get message instead.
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
        new Thread(runnable).start();
    }

    private void showBit32VersionDialog(){
        // Same reuse pattern as the trial dialog. Confirming sets isBit32VersionDownloading, so
        // the 32-bit row ignores taps until onUpdateProgress reports failure, completion or
        // cancellation.
        if (mBit32AlertDialog == null){
            mBit32AlertDialog = new AlertDialog(mContext);
            mBit32AlertDialog.show();
            mBit32AlertDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_person_get_last_32_bit_detail));
            mBit32AlertDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mBit32AlertDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mBit32AlertDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mBit32AlertDialog.cancelBtn.setTextColor(getResources().getColor(R.color.src_text_c3));
            mBit32AlertDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View v) {
                    if (v.getId() == AlertDialog.POSITIVE_ID) {
                        isBit32VersionDownloading = true;
                        startDownloadBit32();
                    }
                }
            });
        }
        if (!mBit32AlertDialog.isShowing()){
            mBit32AlertDialog.show();
        }
    }
    //指定32位版本下载
    private void startDownloadBit32() {
        mAdapter.setBit32VersionInfo(true, 0);
        // The address is read again from the configuration instead of being kept from the check,
        // so it matches what checkBit32Version inspected unless the configuration changed in
        // between.
        String url = mODMManager.getJaMe().getBit32Download().getUrl();
        bit32Thread = new AppVersionDownloadThread(mContext,"",url,BIT32UPDATE);
        bit32Thread.setOnUpdateApkListener(this);
        bit32Thread.start();
    }

    //指定32位下载线程
    AppVersionDownloadThread bit32Thread;

    /**
     * Used only to close the update dialog after a fixed delay; every instance here is created
     * inside handler work or handler-posted runnables.
     */
    private  class  MyCountDownTimer extends  CountDownTimer{
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // do nothing
        }

        @Override
        public void onFinish() {
            if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                mUpdateDialog.dismiss();
            }
        }
    }

    @Override
    public void onClickItem(View view, int position, KeyType type, String title) {
        // Rows whose screens need an account (information, cloud, system messages, messages and
        // sharing) show the login prompt in local mode instead of routing. The other rows route
        // directly.
        switch (type) {
            case TypeInfo:
                if (OpenAPIManager.getInstance().isLocalMode()) {
                    showLoginAlertDialog();
                } else {
                    Router.build("com.bradelor.moduleperson.activity.information.personInformationActivity").go(this);
                }
                break;
            case TypeCloud:
                if (OpenAPIManager.getInstance().isLocalMode()) {
                    showLoginAlertDialog();
                } else {
                    Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03").with("from", 12).go(this);
                }
                break;
            case TypeVersion:
                // The version row has two touch targets. The cancel area stops a running download,
                // resets the row, clears notification 0 (the official one) and lowers the
                // interceptor flag. The row itself starts a user-started check.
                if (view.getId() == R.id.download_cancel_fl) {
                    //取消更新
                    updateView(KeyType.TypeVersion, true, 0);
                    notificationUtil.cancelNotification(0);
                    if (thread != null && thread.isRunning()) {
                        thread.cancelDownload();
                    }
                    if (mInterceptor != null && mInterceptor.shouldIntercept()) {
                        mInterceptor.setInterceptFlag(false, 1);
                    }
                } else if (view.getId() == R.id.item_version_ll) {
                    // Any request tagged in mHttpTag is dropped first; because the field is
                    // shared, this may be the feedback-status request. The loading dialog appears
                    // only before the first successful check, since afterwards checkAppUpdate
                    // answers from stored fields.
                    if (mHttpTag != 0) {
                        JAHttpManager.getInstance().removeCall(mHttpTag);
                    }
                    if (!isCheckVersion) {
                        showUpdateLoadingDialog(true, getSourceString(SrcStringManager.SRC_me_version_getting));
                    }
                    checkAppUpdate(true);
                }
                break;

            case TypeTrialVersion:
                if (view.getId() == R.id.download_cancel_fl) {
                    //更新成功后 状态会自动改变
                    updateView(KeyType.TypeTrialVersion, true, 0);
                    notificationUtil.cancelNotification(TRIAL_UPDATE);
                    if (trialThread != null && trialThread.isRunning()) {
                        trialThread.cancelDownload();
                    }
                } else if (view.getId() == R.id.item_version_ll) {
                    // Taps on the row are ignored while a trial download runs; onUpdateProgress
                    // clears the flag.
                    if (isTrialVersionDownloading) {
                        return;
                    }
                    showUpdateLoadingDialog(true, getSourceString(SrcStringManager.SRC_me_version_getting));
                    checkTrialUpdate();
                }
                break;

            case Type32BitVersion:
                // Mirrors the trial row. The cancel area stops bit32Thread and clears notification
                // BIT32UPDATE; the row starts checkBit32Version unless a 32-bit download is
                // already running.
                if (view.getId() == R.id.download_cancel_fl) {
                    updateView(KeyType.Type32BitVersion, true, 0);
                    notificationUtil.cancelNotification(BIT32UPDATE);
                    if (bit32Thread != null && bit32Thread.isRunning()){
                        bit32Thread.cancelDownload();
                    }
                } else if (view.getId() == R.id.item_version_ll) {
                    if (isBit32VersionDownloading) {
                        return;
                    }
                    showUpdateLoadingDialog(true, getSourceString(SrcStringManager.SRC_person_get_last_32_bit));
                    checkBit32Version();
                }
                break;
            case TypeResource:
                Router.build("com.bradelor.moduleperson.activity.resource.nativeResourcesActivity").go(this);
                break;
            case TypeSystemMessage:
                if (OpenAPIManager.getInstance().isLocalMode()){
                    showLoginAlertDialog();
                }else {
                    Router.build("com.bradelor.moduleperson.activity.systemmessage.SystemMessageActivity").go(this);
                }
                break;
            case TypeRecord:
                Router.build("com.bravora.modulemain.activity.VideoBackupExploreByDeviceActivity").go(this);
                break;
            case TypeMessage:
                if (OpenAPIManager.getInstance().isLocalMode()) {
                    showLoginAlertDialog();
                } else {
                    Router.build("com.bradelor.moduleperson.activity.alarm.MessageAlertActivity").go(this);
                }
                break;
            case TypeSetting:
                Router.build("com.bradelor.moduleperson.activity.setting.SettingActivity").go(this);
                break;
            case TypeShare:
                if (OpenAPIManager.getInstance().isLocalMode()) {
                    showLoginAlertDialog();
                } else {
                    Router.build("com.bradelor.moduleperson.activity.share.DeviceShareManageActivity").go(this);
                }
                break;
            case TypeDemoCenter:
                Router.build("com.bravora.modulemain.activity.democenter.DemoCenterActivityV2").go(this);
                break;
            case TypeHelp:
                // The red dot, set by getFeedBackStatus, is cleared before the help screen opens.
                PersonItemRecyclerAdapter.ItemInfo helpItem = mAdapter.getItemForKeyType(KeyType.TypeHelp);
                helpItem.setShowRed(false);
                mAdapter.notifyDataSetChanged();
                Router.build("com.bradelor.moduleperson.activity.help.HelpAndFeedBackActivity").go(this);
                break;
            case TypeAbout:
            case TypeIntro:
                Bundle bundle = new Bundle();
                bundle.putString("page_title", title);
                // The about row and the company-intro row share one screen; the tapped row's title
                // is passed as page_title.
                Router.build("com.bradelor.moduleperson.activity.about.AboutActivity").with("page_title", title).go(this);
                break;
            case TypePrivacy:
                // The protocol screen receives type 1 for the privacy policy; the user agreement
                // below uses 0.
                Router.build("com.dalvafen.modulelogin.activity.ProtocalActivity").with("intent_protocal_type", 1).go(this);
                break;
            case TypeAgreenment:
                Router.build("com.dalvafen.modulelogin.activity.ProtocalActivity").with("intent_protocal_type", 0).go(this);
                break;
            case TypePrivacySetting:
                Router.build("com.bradelor.moduleperson.activity.privacy.PrivacySettingActivity").go(this);
                break;
                //添加服务条款点击
            case TypeTermsService:
                Router.build("com.bradelor.moduleperson.activity.terms.TermsServiceActivity").go(this);
                break;
        }
    }

    @Override
    public void onUpdateProgress(final int result, final int current, final File file, final int tag) {
        Log.d("onUpdateProgress", "onUpdateProgress: result--->" + result + "---current-->" + current);
        // All work is posted to mHandler, so adapter and notification updates run on its thread
        // whatever thread reports progress.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // tag picks the builder and notification id, defaulting to the official pair; a
                // tag other than the three constants updates the official notification.
                Notification.Builder builder = updateBuilder;
                int notificationId = OFFICIAL_UPDATE;
                if (tag == OFFICIAL_UPDATE) {
                    builder = updateBuilder;
                    notificationId = OFFICIAL_UPDATE;
                } else if (tag == TRIAL_UPDATE) {
                    builder = betaUpdateBuilder;
                    notificationId = TRIAL_UPDATE;
                }

                if (tag == BIT32UPDATE){
                    builder = bit32UpdateBuilder;
                    notificationId = BIT32UPDATE;
                }
                switch (result) {
                    case 0://更新中
                        if (tag == OFFICIAL_UPDATE) {
                            mAdapter.setVersionInfo(false, current);
                        } else if (tag == TRIAL_UPDATE) {
                            mAdapter.setTrialVersionInfo(false, current);
                        } else if (tag == BIT32UPDATE) {
                            mAdapter.setBit32VersionInfo(false, current);
                        }

                        // current is a percentage against a maximum of 100, so 42 shows as "42%".
                        // The notification is ongoing, so the user cannot swipe it away during the
                        // download.
                        builder.setProgress(100, current, false)
                                .setContentTitle(AppVersionUtil.getAppName(mContext))
                                .setContentText(current + "%")
                                .setOngoing(true)
                                .setAutoCancel(false);
                        notificationUtil.sendNotification(notificationId, builder);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        //下载未完成，恢复状态
                        if (tag == OFFICIAL_UPDATE) {
                            mAdapter.setVersionInfo(true, 0);
                            if (mInterceptor != null && mInterceptor.shouldIntercept()) {
                                mInterceptor.setInterceptFlag(false,1);
                            }
                        } else if (tag == TRIAL_UPDATE) {
                            mAdapter.setTrialVersionInfo(true, 0);
                            isTrialVersionDownloading = false;
                        } else if (tag == BIT32UPDATE){
                            mAdapter.setBit32VersionInfo(true,0);
                            isBit32VersionDownloading = false;
                        }
                        builder.setOngoing(false);
                        notificationUtil.cancelNotification(notificationId);
                        // Every failed download, whatever its tag, reports CHECK_FAILURE with an
                        // empty string to the listener.
                        if (mOnVersionUpdateListener != null) {
                            mOnVersionUpdateListener.onVersionUpdate(CHECK_FAILURE, "");
                        }
                        break;
                    case 4://下载app完成
                        if (tag == OFFICIAL_UPDATE) {
                            mAdapter.setVersionInfo(true, 0);
                            hasDownloadNewVersion = true;
                            if (mInterceptor != null && mInterceptor.shouldIntercept()) {
                                mInterceptor.setInterceptFlag(false,1);
                            }
                        } else if (tag == TRIAL_UPDATE) {
                            mAdapter.setTrialVersionInfo(true, 0);
                            isTrialVersionDownloading = false;
                        } else if (tag == BIT32UPDATE){
                            mAdapter.setBit32VersionInfo(true,0);
                            isBit32VersionDownloading = false;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // On N and later the APK is exposed through FileProvider. On O and later,
                        // if this package may not install unknown apps, the intent is replaced
                        // with the settings intent from AppVersionDownloadThread, so a tap on the
                        // notification opens that screen instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri contentUri = FileProvider.getUriForFile(mContext, AppVersionUtil.getAppPackageName(mContext) + ".fileProvider", file);
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                boolean b = mContext.getPackageManager().canRequestPackageInstalls();
                                if (!b) {
                                    //安装未知来源权限未开启
                                    intent = AppVersionDownloadThread.startInstallPermissionSettingActivity(mContext, 1);
                                }
                            }
                        } else {
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        // Tapping the finished notification fires this PendingIntent, and
                        // auto-cancel then removes the notification.
                        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
                        builder.setContentTitle(AppVersionUtil.getAppName(mContext) + getSourceString(SrcStringManager.SRC_download_complete))
                                .setContentText(getSourceString(SrcStringManager.SRC_click_install))
                                .setProgress(0, 0, false)
                                .setOngoing(false)
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true);
                        notificationUtil.sendNotification(notificationId, builder);
                        if (mOnVersionUpdateListener != null) {
                            // The listener receives flag 1 (CHECK_DOWNLOAD) with the absolute APK
                            // path for every build, not only the official one.
                            mOnVersionUpdateListener.onVersionUpdate(1, file.getAbsolutePath());
                        }
                        break;
                    case 5://取消下载
                        // Cancellation releases the trial and 32-bit guards. The cancel tap in
                        // onClickItem has already reset the row, so only the notification is
                        // removed here.
                        if (tag == TRIAL_UPDATE) {
                            isTrialVersionDownloading = false;
                        } else if (tag == BIT32UPDATE){
                            isBit32VersionDownloading = false;
                        }
                        builder.setOngoing(false);
                        notificationUtil.cancelNotification(notificationId);
                        break;
                }
            }
        });
    }

    /**
     * Only one listener is held; a later call replaces it, and passing null stops callbacks
     * because every call site checks for null.
     */
    public void setOnVersionUpdateListener(OnVersionUpdateListener onVersionUpdateListener) {
        mOnVersionUpdateListener = onVersionUpdateListener;
    }

    /**
     * Public handlers that onClick uses for the ODM_STYLE header. The information, capture and
     * cloud shortcuts show the login prompt in local mode; settings opens in any mode.
     */
    public void onViewPersonHeadlicked(View view) {
        if (OpenAPIManager.getInstance().isLocalMode()) {
            showLoginAlertDialog();
        } else {
            Router.build("com.bradelor.moduleperson.activity.information.personInformationActivity").go(this);
        }
    }

    public void onViewCuptureClicked(View view) {
        if (OpenAPIManager.getInstance().isLocalMode()) {
            showLoginAlertDialog();
        } else {
            Router.build("com.bradelor.moduleperson.activity.resource.nativeResourcesActivity").go(this);
        }
    }

    public void onViewYunStoreClicked(View view) {
        if (OpenAPIManager.getInstance().isLocalMode()) {
            showLoginAlertDialog();
        } else {
            Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03").with("from", 12).go(this);
        }
    }

    public void onViewSettingClicked(View view) {
        Router.build("com.bradelor.moduleperson.activity.setting.SettingActivity").go(this);
    }

    @Override
    public void onClick(View v) {
        // Any view id other than the first three is treated as the settings shortcut.
        if (v.getId() == R.id.main_person_info_ll) {
            onViewPersonHeadlicked(v);
        } else if (v.getId() == R.id.person_capture_ll) {
            onViewCuptureClicked(v);
        } else if (v.getId() == R.id.person_yunstore_ll) {
            onViewYunStoreClicked(v);
        } else {
            onViewSettingClicked(v);
        }
    }

    /**
     * Returns the download's file name only when it ends in ".apk", otherwise null; a null
     * connection or any exception also gives null. A header such as attachment;
     * filename="app_57.apk" gives app_57.apk after UTF-8 URL-decoding and quote removal. Without
     * that header, the last path segment of the connection URL is used.
     */
    private  String getFileName(HttpURLConnection conn) {
        if (conn == null) return null;
        try {
            String contentDisposition = conn.getHeaderField("Content-Disposition");
            String fileName;
            if (!TextUtils.isEmpty(contentDisposition) && contentDisposition.length() >= 1) {
                fileName = contentDisposition.substring(contentDisposition.indexOf("filename=") + 9);
                fileName = URLDecoder.decode(fileName, "UTF-8").replaceAll("\"", "");
            } else {
                String urlPath = conn.getURL().getFile();
                fileName = urlPath.substring(urlPath.lastIndexOf("/") + 1);
            }
            if (!fileName.endsWith(".apk")) {
                return null;
            }
            Log.d(TAG, "run: fileName-->" + fileName);
            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void getFeedBackStatus() {
        // The tag goes into mHttpTag, which checkAppUpdate shares. The body is parsed again from
        // baseInfo.toString() as a JSON object, and data.reply_status, read as a boolean, becomes
        // the help row's red dot. A missing data object or field counts as false.
        mHttpTag = OpenAPIManager.getInstance().getUserController().getCustomerFeedbackReplyStatus(mUserCache.getAccessToken(), BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                if (integer == 1 && baseInfo != null) {
                    boolean replyStatus = false;
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = (JsonObject) parser.parse(baseInfo.toString());
                    JsonObject data = jsonObject.getAsJsonObject("data");
                    if (data != null){
                        JsonElement reply_status = data.get("reply_status");
                        if (reply_status != null) {
                            replyStatus = reply_status.getAsBoolean();
                        }
                    }
                    final boolean finalReplyStatus = replyStatus;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            PersonItemRecyclerAdapter.ItemInfo helpItem = mAdapter.getItemForKeyType(KeyType.TypeHelp);
                            // The list is refreshed only when the dot changes. The help row exists
                            // here because this request is sent only when isSupportHelp also added
                            // that row.
                            if (helpItem.isShowRed() != finalReplyStatus) {
                                helpItem.setShowRed(finalReplyStatus);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Called with flag 0 (CHECK_SUCCESS) and the upgrade description when an update is available,
     * with 1 (CHECK_DOWNLOAD) and an APK path when a download is ready, and with 2 (CHECK_FAILURE)
     * and an empty string when a download fails.
     */
    public interface OnVersionUpdateListener {
        /**
         * 更新apk版本
         *
         * @param flag 类型
         * @param path apk的存放路径或更新说明
         */
        void onVersionUpdate(int flag, String path);
    }

    /**
     * A Handler built with the no-argument constructor uses the looper of the thread that
     * constructs the fragment. what carries a CHECK_ result and arg1 says whether the check was
     * user-started. Background successes and failures change nothing visible, while an available
     * update refreshes the version row and tells the listener in both modes.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHECK_SUCCESS://查询结果，与现有版本一致
                    if (msg.arg1 == CHECK_FOREGROUND) {
                        showUpdateLoadingDialog(false, getSourceString(SrcStringManager.SRC_me_version_latest));
                        new MyCountDownTimer(3000, 1000).start();
                    }
                    break;
                case CHECK_DOWNLOAD://需要更新
                    updateView(KeyType.TypeVersion, true, 0);

                    if (mOnVersionUpdateListener != null) {
                        mOnVersionUpdateListener.onVersionUpdate(0, mUpgradeDes);
                    }
                    break;
                case CHECK_FAILURE://检查更新失败
                    if (msg.arg1 == CHECK_FOREGROUND) {
                        showUpdateNoticeDialog(true);
                    }
                    break;
                // Refreshes the version row and offers to install the APK that has already been
                // downloaded, using the install branch of showUpdateNoticeDialog.
                case CHECK_INSTALL://请求安装
                    updateView(KeyType.TypeVersion, true, 0);
                    showUpdateNoticeDialog(false);
                    break;

            }
        }
    };

    private class NetworkBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each change to an available network retries the background check. Once a check has
            // succeeded, checkAppUpdate(false) returns at once, so later changes do no network
            // work.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                    //网络连接 可用
                    Log.d(TAG, "onReceive: network change---> available");
                    checkAppUpdate(false);
                } else {
                    //网络连接不可用 （可能没网，可能连接建立失败）
                    Log.d(TAG, "onReceive: network change---> unavailable");
                }
            }
        }
    }
}

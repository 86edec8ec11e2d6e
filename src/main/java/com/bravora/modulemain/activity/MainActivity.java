/*
 * Hosts the home screen: a pager of tab fragments that does not swipe between pages, a bottom tab
 * bar, a title bar with add, home, message and store actions, and an optional left sliding menu
 * that holds the person-center page. onCreate reads the ODM configuration into static flags,
 * restores saved state, builds the fragments and the parallel bottom-tab lists, then highlights
 * the current label. Tab clicks all go through selectPager, which moves the pager, recolors
 * labels, animates the title buttons and swaps the title actions. Version-update events from the
 * person-center page are shown at once or deferred until onResume. A ProcessDetectHelper watches
 * backgrounding, and this activity acts as its interceptor through a flag guarded by priority.
 */
package com.bravora.modulemain.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.cache.LocalCacheManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.dialog.ScrollAlertDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.helper.MobileDataStatisticsHelper;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.odm.round2.JAGeneral;
import com.bravora.commonutils.odm.round2.JAMe;
import com.bravora.commonutils.thread.AppVersionDownloadThread;
import com.bravora.commonutils.utils.AnimatorUtil;
import com.bravora.commonutils.utils.AppVersionUtil;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.NotificationUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.CustomViewpager;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.adapter.MainFragmentAdapter;
import com.bravora.modulemain.base.BaseFragment;
import com.bravora.modulemain.base.CommonV2Activity;
import com.bravora.modulemain.dialog.MenuPopupWindow;
import com.bravora.modulemain.dialog.SelectLayoutDialog;
import com.bravora.modulemain.fragment.DemoCenterFragment2;
import com.bravora.modulemain.fragment.DeviceListFragmentV2;
import com.bravora.modulemain.fragment.GroupListFragmentV2;
import com.bravora.modulemain.fragment.PersonCenterFragment02;
import com.bravora.modulemain.fragment.StoreFragment;
import com.bravora.modulemain.helper.APIDataHelper;
import com.bravora.modulemain.helper.ProcessDetectHelper;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 主页
 */
@Route("com.bravora.modulemain.activity.MainActivity")
public class MainActivity extends CommonV2Activity implements ViewPager.OnPageChangeListener,
        PersonCenterFragment02.OnVersionUpdateListener, ProcessDetectHelper.DetectionEventListener, ProcessDetectHelper.DetectInterceptor {

    private static final String TAG = "MainActivity";

    public static final String KEY_HOME_TYPE = "key_home_type";
    public static final int TYPE_VERSION_DOWNLOAD = 0;
    public static final int TYPE_VERSION_INSTALL = 1;
    public static final int TYPE_VERSION_FAILED = 2;
    private static final String TAG_CONTENT = "TAG_CONTENT";
    /**
     * Tag under which initSlidingMenuFragment places the person-center fragment in the left-menu
     * container.
     */
    private static final String TAG_LEFT_MENU = "TAG_LEFT_MENU";

    /**
     * 从后台回前台时如果后台时间大于阈值，非首页都关闭
     */
    private final int MSG_CHECK_PROCESS = 0x10;
    private final int MAX_BACKGROUND_DURATION = 30 * 60 * 1000;
    private final int CHECK_DELAY = 60 * 1000;

    @BindView(R2.id.main_content_buttom_ll)
    LinearLayout mainContentButtomLl;

    /**
     * Title-bar button that toggles the sliding menu; initView shows it only in the ODM different
     * style, where the bottom bar is hidden instead.
     */
    @BindView(R2.id.fl_pc_center)
    FrameLayout personCenterFl;

    @BindView(R2.id.main_fragment_content_ll)
    LinearLayout mainFragmentContentLl;

    /**
     * Holds every page in mFragments, and pager indices follow that list's order exactly as
     * initView builds it.
     */
    @BindView(R2.id.custom_viewpager)
    CustomViewpager mCustomViewPager;

    /*********** 底部 tab **********/
    /*设备*/
    @BindView(R2.id.action_device_ll)
    LinearLayout mActionDeviceLl;
    @BindView(R2.id.device_iv)
    ImageView mDeviceIv;
    @BindView(R2.id.device_tv)
    TextView mDeviceTv;
    /*抓拍或录像*/
    @BindView(R2.id.cutpic_ll)
    LinearLayout mCutPicLl;
    @BindView(R2.id.main_cutpic_iv)
    ImageView mMainCutPicIv;
    @BindView(R2.id.main_cutpic_tv)
    TextView mMainCutPicTv;
    /*个人中心*/
    @BindView(R2.id.action_person_center_ll)
    LinearLayout mActionPersonCenterLl;
    @BindView(R2.id.person_center_iv)
    ImageView mPersonCenterIv;
    /**
     * Made visible by onVersionUpdate when a downloadable version is reported; nothing in this
     * class hides it again.
     */
    @BindView(R2.id.person_center_red_dot_iv)
    ImageView mPersonCenterRedDotIv;
    @BindView(R2.id.person_center_tv)
    TextView mPersonCenterTv;
    /*demo中心*/
    @BindView(R2.id.action_demo_center_ll)
    LinearLayout mActionDemoCenterLl;
    @BindView(R2.id.demos_center_iv)
    ImageView mDemosCenterIv;
    @BindView(R2.id.demos_center_tv)
    TextView mDemosCenterTv;
    /*商城*/
    @BindView(R2.id.action_store_ll)
    LinearLayout mActionStoreLl;
    @BindView(R2.id.store_iv)
    ImageView mStoreIv;
    @BindView(R2.id.store_tv)
    TextView mStoreTv;
    /*地图*/
    @BindView(R2.id.action_map_ll)
    LinearLayout mActionMapLl;
    @BindView(R2.id.map_iv)
    ImageView mMapIv;
    @BindView(R2.id.map_tv)
    TextView mMapTv;

    /* 设备/分组切换 */
    @BindView(R2.id.ll_device_sw)
    LinearLayout mDeviceSWLl;
    /**
     * changeSelectedView disables the chosen one of this pair, so mGroupSWTv.isEnabled() is false
     * exactly when the group side is chosen; initView, onClickAction and onClickAdd all read the
     * selection that way.
     */
    @BindView(R2.id.tv_group_sw)
    TextView mGroupSWTv;
    @BindView(R2.id.tv_device_sw)
    TextView mDeviceSWTv;

    /*********** titlebar **********/
    @BindView(R2.id.title_back_fl)
    FrameLayout mTitleBackFl;
    @BindView(R2.id.title_tv)
    TextView mTitleTv;
    @BindView(R2.id.title_home_fl)
    FrameLayout mTitleHomeFl;
    @BindView(R2.id.title_home_iv)
    ImageView mTitleHomeIv;
    @BindView(R2.id.title_message_fl)
    FrameLayout mTitleMessageFl;
    @BindView(R2.id.title_message_iv)
    ImageView mTitleMessageIv;
    
    /**
     * Whole title bar; its visibility is set per tab by the click handlers and saved in
     * onSaveInstanceState because the restored index alone cannot rebuild it.
     */
    @BindView(R2.id.fl_title)
    FrameLayout mTitleFl;
    /**
     * Add-button container that is actually used: its measured height drives the show/hide
     * animators and the popup menu is anchored on it.
     */
    @BindView(R2.id.add_title_bar_right_2_fl)
    FrameLayout mAddTitleBarRight2Fl;
    @BindView(R2.id.add_title_bar_right_fl)
    FrameLayout mAddTitleBarRightFl;
    @BindView(R2.id.title_bar_add_iv)
    ImageView mTitleAddIv;

    /**
     * 商城页标题栏操作
     */
    @BindView(R2.id.fl_title_store)
    FrameLayout mTitleStoreFl;

    /**
     * Keys written by onSaveInstanceState and read back in restoreSate.
     */
    public static final String BUNDLE_KEY_ADD_VIEW_HEIGHT = "add_view_height";
    public static final String BUNDLE_KEY_IS_IN_CHINA = "is_in_china";
    public static final String BUNDLE_KEY_LAST_INDEX = "last_index";
    public static final String BUNDLE_KEY_DEVICE_SELECTED = "device_selected";
    public static final String BUNDLE_KEY_IS_TITLE_VISIBLE = "is_title_visible";
    public static final String BUNDLE_KEY_IS_STORE_VISIBLE = "is_store_visible";

    /*当前选中*/
    private int mCurrentIndex = 0;

    /**
     * Refreshed from canRequestPackageInstalls on Android O and later each time the version flow
     * runs, never cached across resumes.
     */
    private boolean hasInstallPermission = false;

    /**
     * Dialog deferred by onVersionUpdate while the activity is not on top: -1 means none,
     * otherwise one of the TYPE_VERSION_* values, with dialogStr holding its text or apk path.
     * Both are reset as soon as the dialog is shown.
     */
    private int needToShowDialog = -1;
    private String dialogStr = "";

    /**
     * True when the device side of the device/group switch is chosen; saved and restored so the
     * same page opens after recreation.
     */
    private boolean isDeviceSelected = true;
    /*************popup**************/
    private MenuPopupWindow mMenuWindow;

    /*************fragment**************/
    private List<BaseFragment> mFragments;
    private BaseFragment mCutPicFragment;
    private BaseFragment mDeviceFragment;
    private BaseFragment mMapFragment;
    private BaseFragment mDemoCenterFragment;
    private BaseFragment mStoreFragment;
    /**
     * The person-center page lives in the pager or, in the different style, in the sliding menu;
     * onBackPressed and the update dialog both reach it through this field.
     */
    private PersonCenterFragment02 mPersonCenterFragment;
    private BaseFragment mDeviceGroupFragment;
    private MainFragmentAdapter mFragmentAdapter;
    /**
     * Whether the title bar stays visible on the person-center tab; set in initODMInfo and read by
     * onClickPersonCenter and the update dialog.
     */
    private boolean mShowPersonCenterTitle = false;

    /**
     * Normal and pressed icon ids, appended in initView in the same order as mBottomTvs and
     * mBottomImgs, so one label index addresses all four lists.
     */
    private static List<Integer> ICON_BOTTOM_NORMAL;
    private static List<Integer> ICON_BOTTOM_PRESS;
    private static final int COL_BLUE = com.bravora.commonutils.R.color.src_c1;
    private static final int COL_GREY = com.bravora.commonutils.R.color.src_text_c3;
    private static final int COL_BLACK = com.bravora.modulemain.R.color.src_text_c1;
    private static final int DIMEN_TEXT_SIZE = com.bravora.commonutils.R.dimen.src_font_14;
    /**
     * These flags are static and so shared by all instances; initODMInfo overwrites most of them
     * on every create, so they always reflect the latest configuration read.
     */
    private static boolean isSupportDevice =true;
    private static boolean isSupportGroup =true;
    private static boolean isSupportCutPic =true;
    private static boolean isSupportDemoCenter =true;
    private static boolean isSupportStore =true;
    private static boolean isIsSupportPersonCenter =true;
    private static boolean isSupportMap =true;

    private List<TextView> mBottomTvs;
    private List<ImageView> mBottomImgs;

    /*************dialog**************/
    private AlertDialog mCheckAlertDialog;
    private AlertDialog mVersionNoticeDialog;
    private ScrollAlertDialog mUpdateAlertDialog;
    private AlertDialog mCameraDialog;

    /**
     * Views whose height is animated by mAniAppear and mAniDisappear; selectLabel adds or removes
     * the home button depending on the selected page.
     */
    private List<View> mAnimatorViews;
    /**
     * Measured height of the add container, saved so a recreated activity can build its animators
     * without waiting for layout; 0 means not yet measured.
     */
    private int mAddViewHeight;
    /**
     * Label index of the last selected tab, already shifted down by one when a group page exists;
     * updateAnimator compares the new index against it.
     */
    private int mLastIndex = 0;
    /*标题栏按钮的高度显隐动画*/
    private ValueAnimator mAniAppear;
    private ValueAnimator mAniDisappear;

    public static final String ACTION_UPDATE_HOME_SIDE = "action_update_home_side";
    NotificationUtil notificationUtil;
    /**
     * Public static add-menu options derived from the nav-right setting in initODMInfo.
     */
    public static boolean isSupportAdd=true;
    public static boolean isSupportScan=true;

    public static boolean isSupportSmartLink = true;
    /**
     * Set when the user tries to install on Android O or later without install permission;
     * handleVersionDialog then resumes the install once permission has been granted.
     */
    private boolean hasClickInstallAfterO;

    /*地图*/
    private Boolean isInChina;

    /**
     * Created lazily in showNewGuide and released in onDestroy.
     */
    private SettingSharePreferencesManager mPreferencesManager;

    /**
     * True from handleVersionDialog in onResume until onPause; version dialogs appear immediately
     * only while it holds.
     */
    private boolean isTaskTop;

    private static final int REQUEST_PERMISSION_INSTALL_O = 9331;

    private SelectLayoutDialog mSelectLayoutDialog;
    /**
     * Guide controller while the newbie guide is on screen; cleared by the guide's removal
     * callback and in onDestroy.
     */
    private Controller mController;
    private MReceiver mReceiver;
    private SettingSharePreferencesManager mSettingManger;

    private boolean isDifferentStyle = true;

    private boolean isRequestRecord = true;

    /**
     * Called only in ODM style when isInChina holds, the same condition under which initView can
     * add the map tab.
     */
    private void initBaiduMap() {
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        //设置使用的坐标类型为BD09LL
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    /**
     * Wires the title-bar menu button to the sliding menu and dims the title bar and page content
     * to half opacity while the menu is open, restoring full opacity on close. It uses the
     * slidingMenu set up by the base class, so it runs after onCreate has enabled or disabled
     * sliding.
     */
    private void initEvent() {
        personCenterFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSlidingMenu();
            }
        });

        slidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                mTitleFl.setAlpha(0.5f);
                mCustomViewPager.setBackgroundColor(getResources().getColor(R.color.common_utils_black_40_transparent));
                mainFragmentContentLl.setAlpha(0.5f);
            }
        });

        slidingMenu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
            @Override
            public void onClose() {
                mTitleFl.setAlpha(1f);
                mCustomViewPager.setBackgroundColor(Color.TRANSPARENT);
                mainFragmentContentLl.setAlpha(1f);
            }
        });
    }

    /**
     * Builds the screen in a fixed order: layouts and view binding first, since restoreSate and
     * initODMInfo touch bound views; ODM flags before initView, since they decide which tabs
     * exist; restored state before the region default, so a saved isInChina wins; initAnimator
     * before selectLabel, since selectLabel edits the animated-view list that initAnimator
     * creates.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_mian_activity);
        setBehindContentView(R.layout.main_left_menu);

        /*fix '/storage/emulated/0/DCIM/JA-Product.jpg' exposed beyond app through ClipData.Item.getUri()*/

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        ButterKnife.bind(this);

        // Registered on the local broadcast manager and unregistered in onDestroy.
        mReceiver = new MReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ACTION_UPDATE_HOME_SIDE);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, mFilter);

        initODMInfo();
        restoreSate(savedInstanceState);

        // Computed only when restoreSate found no saved value. Example: a zh_TW locale gives
        // country TW, so isInChina becomes true; en_US gives false.
        if (isInChina == null) {
            // 是否位于：中国大陆、香港、澳门、台湾
            String country = getResources().getConfiguration().locale.getCountry();
            isInChina = Locale.CHINA.getCountry().equals(country) || "HK".equals(country) || "TW".equals(country) || "MO".equals(country);
        }

        if( ListConstants.ODM_STYLE && isInChina){
            initBaiduMap();
        }

        initData();
        initView();
        initPush();
        addListener();
        initAnimator();
        selectLabel(mCurrentIndex);
        handleNotificationTip();

        LocalCacheManager.clear(null);
        // Four detect rules plus this activity as the static interceptor; the lifecycle callbacks
        // below forward to the helper, and onEventLister receives its timeout events.
        mDetectHelper = new ProcessDetectHelper();
        mDetectHelper.init(this);
        mDetectHelper.addRule(mDetectHelper.new BackgroundDetectRule(this));
        mDetectHelper.addRule(mDetectHelper.new LockScreenDetectRule(this));
        mDetectHelper.addRule(mDetectHelper.new HomeKeyDetectRule(this));
        mDetectHelper.addRule(mDetectHelper.new MainBackgroundDetectRule(this));
        ProcessDetectHelper.setDetectInterceptor(this);


        // In the different style the person-center page goes into the left menu and sliding is
        // allowed; otherwise the menu stays closed.
        if(ListConstants.ODM_DIFFERENT_STYLE){
            initSlidingMenuFragment();
            slidingMenu.setSlidingEnabled(true);
        } else {
            slidingMenu.setSlidingEnabled(false);
        }
        initEvent();

    }

    /**
     * Reads back what onSaveInstanceState wrote. Title visibility is applied directly to the bound
     * views, and the store bar is only reconsidered when the whole title was visible. A last label
     * index above 0 means a non-device tab was showing, so the home and add buttons start hidden,
     * matching what updateAnimator had left.
     */
    private void restoreSate(@Nullable Bundle state) {
        if (state != null) {
            Log.d(TAG, "savedInstanceState != null");
            // A missing key yields 0, which makes initAnimator measure the height again after
            // layout.
            mAddViewHeight = state.getInt(BUNDLE_KEY_ADD_VIEW_HEIGHT);
            // Restored only when it was saved, leaving null otherwise so onCreate derives the
            // value from the locale.
            if (state.containsKey(BUNDLE_KEY_IS_IN_CHINA)) {
                isInChina = state.getBoolean(BUNDLE_KEY_IS_IN_CHINA);
            }
            mLastIndex = state.getInt(BUNDLE_KEY_LAST_INDEX);
            isDeviceSelected = state.getBoolean(BUNDLE_KEY_DEVICE_SELECTED);
            if (state.getBoolean(BUNDLE_KEY_IS_TITLE_VISIBLE)) {
                mTitleFl.setVisibility(View.VISIBLE);
                if (state.getBoolean(BUNDLE_KEY_IS_STORE_VISIBLE)) {
                    mTitleStoreFl.setVisibility(View.VISIBLE);
                }
            } else {
                mTitleFl.setVisibility(View.GONE);
            }
            if (mLastIndex > 0) {
                mTitleHomeFl.setVisibility(View.GONE);
                mAddTitleBarRight2Fl.setVisibility(View.GONE);
            }
        }
    }

    private ProcessDetectHelper mDetectHelper;
    /**
     * Interceptor state reported to ProcessDetectHelper through shouldIntercept;
     * mInterceptPriority is -1 whenever no intercept is held.
     */
    private boolean mDetectIntercept;
    private int mInterceptPriority = -1;

    /**
     * Forwards the new intent only to the first fragment whose user-visible hint is set, so a page
     * that is not showing does not react to it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // a tapped notification's content, handed on by the splash to the running main screen
        if (!TextUtils.isEmpty(intent.getStringExtra(ApplicationHelper.BUNDLE_KEY_CONTENT))) {
            handlePush(intent);
        }
        BaseFragment fragment;
        for (int i = 0, len = mFragments.size(); i < len; i++) {
            fragment = mFragments.get(i);
            if (fragment.getUserVisibleHint()) {
                fragment.onNewIntent(intent);
                break;
            }
        }
    }

    /**
     * Replays a deferred version dialog, refreshes the home icon, then clears an intercept raised
     * for a trip to system settings. The clear uses priority -1, so an install intercept held at
     * priority 1 survives this and is released only by handleVersionDialog.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (isRequestRecord) {
            isRequestRecord = false;
        }

        handleVersionDialog();
        updateHomeSide();

        // 移动数据统计
        if (NetworkUtil.isMobile(this)) {
            MobileDataStatisticsHelper.noteOnceValue(this);
        }

        /*回到前台时重置拦截标记*/
        if (shouldIntercept()) {
            setInterceptFlag(false, -1);
        }

        mDetectHelper.onResume();
    }

    /**
     * Shows the message button, with a style-specific icon, only while notifications are disabled
     * for the app; tapping it leads to onClickMessage. Runs once from onCreate.
     */
    private void handleNotificationTip() {
        Log.e(TAG, "handleNotificationTip: ------>" + PermissionUtil.isNotificationEnabled(this));
        if (!PermissionUtil.isNotificationEnabled(this)) {
            if (ListConstants.ODM_STYLE) {
                mTitleMessageIv.setImageResource(R.mipmap.push_prompt_icon);
            } else {
                mTitleMessageIv.setImageResource(R.mipmap.icon_push_prompt_red);
            }
            mTitleMessageFl.setVisibility(View.VISIBLE);
        } else {
            mTitleMessageFl.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing once notifications are enabled. The dialog is built and styled once, then
     * reused on later taps by showing it again.
     */
    @OnClick(R2.id.title_message_fl)
    void onClickMessage(View view) {
        if (PermissionUtil.isNotificationEnabled(this)) {
            return;
        }
        if (mCheckAlertDialog == null) {
            mCheckAlertDialog = new AlertDialog(this);
            mCheckAlertDialog.show();
            mCheckAlertDialog.contentTv.setText(SrcStringManager.SRC_devicelist_push_prompt);
            mCheckAlertDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
            mCheckAlertDialog.confirmBtn.setText(SrcStringManager.SRC_devicelist_go_to_open);
            mCheckAlertDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mCheckAlertDialog.cancelBtn.setTextColor(getResources().getColor(R.color.src_text_c2));
            mCheckAlertDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View v) {
                    if (v.getId() == mCheckAlertDialog.cancelBtn.getId()) {
                        mCheckAlertDialog.dismiss();
                    } else {
                        // Confirm opens the app's notification settings, passing the platform
                        // extras on Android O and later and the older app_package and app_uid
                        // extras below it.
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                            intent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);
                        } else {
                            intent.putExtra("app_package", getPackageName());
                            intent.putExtra("app_uid", getApplicationInfo().uid);
                        }
                        // 通知设置页不存在时改为跳转应用详情页
                        if (intent.resolveActivity(getPackageManager()) == null) {
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                        }
                        startActivity(intent);
                        // The flag is raised at priority -1 while the user is in settings;
                        // onResume lowers it again on return.
                        if (!shouldIntercept()) {
                            setInterceptFlag(true, -1);
                        }
                        // Outside ODM style the red prompt icon is swapped for the plain one once
                        // the user has been sent to settings.
                        if (ListConstants.ODM_STYLE) {
                            mTitleMessageIv.setImageResource(R.mipmap.push_prompt_icon);
                        } else {
                            mTitleMessageIv.setImageResource(R.mipmap.icon_push_prompt);
                        }
                    }
                }
            });
        } else {
            mCheckAlertDialog.show();
        }
    }

    /**
     * Runs from onResume: marks the activity as on top, shows any dialog that onVersionUpdate
     * deferred, closes the install prompt once the installer has been opened, and on Android O and
     * later continues an install that was paused for the unknown-sources permission.
     */
    private void handleVersionDialog() {
        isTaskTop = true;
        if (needToShowDialog == TYPE_VERSION_DOWNLOAD) {
            showUpdateNoticeDialog(dialogStr);
        } else if (needToShowDialog == TYPE_VERSION_INSTALL || needToShowDialog == TYPE_VERSION_FAILED) {
            showAlertDialog(needToShowDialog, dialogStr);
        }
        // 已打开安装界面时关闭安装提示弹窗
        if (AppVersionDownloadThread.hasOpenInstall() && mVersionNoticeDialog != null && mVersionNoticeDialog.isShowing()) {
            Log.d(TAG, "onResume: 1-->" + AppVersionDownloadThread.hasOpenInstall()
                    + "--22-->" + (mVersionNoticeDialog != null)
                    + "--33-->" + mVersionNoticeDialog.isShowing());
            // Clearing the marker keeps the next resume from closing a freshly shown install
            // prompt.
            AppVersionDownloadThread.resetOpenInstall();
            mVersionNoticeDialog.dismiss();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            hasInstallPermission = getPackageManager().canRequestPackageInstalls();
            // hasClickInstallAfterO is reset only when permission was granted, so returning
            // without it keeps the pending install; the priority-1 intercept is dropped either
            // way.
            if (hasClickInstallAfterO) {
                // 授予安装权限后返回时继续安装
                if (hasInstallPermission) {
                    hasClickInstallAfterO = false;
                    // The apk path is rebuilt from the download folder and the app name here, not
                    // taken from the path the install dialog received.
                    String apkPath = FileUtil.getDownloadApk(AppVersionUtil.getAppName(this)) + ".apk";
                    startActivity(AppVersionDownloadThread.installApk_26(this, new File(apkPath), false));
                }
                if (shouldIntercept()) {
                    setInterceptFlag(false, 1);
                }
            }
        }
    }

    /**
     * Clearing isTaskTop makes onVersionUpdate store dialogs for the next resume instead of
     * showing them while in background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isTaskTop = false;
        mDetectHelper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mDetectHelper.onStop();
    }

    /**
     * Cancels notification 0, the same id the install button cancels, unregisters the local
     * receiver, drops a forced Wi-Fi connection, detaches this activity as the static interceptor
     * so the helper keeps no reference to it, and removes any open guide before the base teardown.
     */
    @Override
    protected void onDestroy() {
        notificationUtil.cancelNotification(0);
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }
        if (NetworkUtil.hasForceWifiConnection()) {
            NetworkUtil.cancelForceWifiConnection(this);
        }
        ProcessDetectHelper.setDetectInterceptor(null);
        mDetectHelper.onDestroy();
        mPreferencesManager = null;
        if (mController != null) {
            mController.remove();
            mController = null;
        }
        super.onDestroy();
    }

    /**
     * An empty result array, which the platform delivers when a request is interrupted, is
     * ignored. Request code 103 is handled as the camera request: a grant opens the code scanner,
     * a denial shows the dialog pointing to the permission page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults == null || grantResults.length<=0){
            return;
        }
        switch (requestCode) {
            case 103:
                // 相机权限
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Router.build("com.dalvafen.device.activity.scan.CodeScanActivity").go(this);
                } else {
                    showNoCameraDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every page receives every result, whether or not it started the request, so each fragment
     * must filter by request code itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (BaseFragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Window focus changes are passed only to the device page, and only when one was created.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d(TAG, "onWindowFocusChanged() called with: hasFocus = [" + hasFocus + "]");
        if (mDeviceFragment != null) {
            mDeviceFragment.setFocus(hasFocus);
        }
    }

    /**
     * Turns ODM configuration into the static tab flags and add options before any view is built.
     * A bottom-tab value of 0 selects the default set, with device, demo center, map and person
     * center on and store off; any other value is read through RegularUtil.binaryValue at
     * positions 0 to 4 for device, demo, store, map and person center.
     */
    private void initODMInfo() {
        APIDataHelper.isGatewayODM2NVR = mODMManager.getJaIndex().getMyDevice().getItemStyle().getGateway() > 0;
        APIDataHelper.isNVRODM2Gateway = mODMManager.getJaIndex().getMyDevice().getItemStyle().getNVR() == 3;
        isSupportGroup = mODMManager.getJaIndex().getCameraGroup().isEnable();
        // The plain add container is hidden and only the second one is shown; that second one is
        // animated and anchors the popup.
        mAddTitleBarRightFl.setVisibility(View.GONE);
        mAddTitleBarRight2Fl.setVisibility(View.VISIBLE);

        // Both branches of the bottom-tab check below assign the store and demo flags again, so
        // these two values never reach initView.
        isSupportStore = mODMManager.getJaodmConfigInfo().isSquareEnable();
        isSupportDemoCenter = mODMManager.getJaodmConfigInfo().isDemoCenter();
        Log.d(TAG, "initODMInfo: --->" + AppVersionUtil.getAppPackageName(this));
        int bottomTab = mODMManager.getJaIndex().getMyDevice().getBottomAddDeviceItem();
        if (bottomTab == 0){
            isSupportDevice = true;
            isSupportDemoCenter = true;
            isSupportStore = false;
            isSupportMap = true;
            isIsSupportPersonCenter = true;
        } else {
            isSupportDevice = RegularUtil.binaryValue(bottomTab, 0);
            isSupportDemoCenter = RegularUtil.binaryValue(bottomTab, 1);
            isSupportStore = RegularUtil.binaryValue(bottomTab, 2);
            isSupportMap = RegularUtil.binaryValue(bottomTab, 3);
            isIsSupportPersonCenter = RegularUtil.binaryValue(bottomTab, 4);
        }

        if(isSupportMap&&ListConstants.ODM_STYLE){
            isSupportGroup = false;
        }

        JAMe jaMe = mODMManager.getJaMe();
        // The person-center title follows isHideInformationItem only in local mode; online it is
        // always hidden.
        if (jaMe != null) {
            mShowPersonCenterTitle = jaMe.isHideInformationItem();
            if (!OpenAPIManager.getInstance().isLocalMode()) {
                mShowPersonCenterTitle = false;
            }
        }

        // A nav value of 0 gives add and scan without smart link; other values are read at
        // positions 0 to 2. onClickAdd also compares this same value exactly with 1, 2 and 4 to go
        // straight to one screen.
        int nav = mODMManager.getJaIndex().getMyDevice().getNavRightItem();
        if (nav == 0){
            isSupportAdd = true;
            isSupportScan = true;
            isSupportSmartLink = false;
        } else {
            isSupportAdd = RegularUtil.binaryValue(nav, 0);
            isSupportScan = RegularUtil.binaryValue(nav, 1);
            isSupportSmartLink = RegularUtil.binaryValue(nav, 2);
        }

        /*ODM下的添加设备*/
        int nLevel = mODMManager.getJaAddDeviceKinds().getAddDeviceType();
        // An add-device level above 0 replaces the popup menu with a direct route, and level 2
        // additionally selects the unified scan entrance.
        mIsAddSimple = (nLevel > 0);
        DisplayUtil.USE_UNION_ENTRANCE = (nLevel == 2);
    }


    private boolean mIsAddSimple;

    /**
     * Handles a deep-link URL from the launch intent by substring: cloudstore and iotstore open
     * the cloud store with from 12 and 22, and servicemap opens the network map only in ODM style
     * for CN, HK, TW or MO locales, otherwise showing a not-supported toast. A missing extra or an
     * unmatched URL does nothing.
     */
    private void initData() {
        String skURL = getIntent().getStringExtra(ApplicationHelper.BUNDLE_KEY_SKURL);

        if (skURL != null) {
            if (skURL.contains("cloudstore")) {
                Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03").with("from", 12).go(MainActivity.this);
            } else if (skURL.contains("iotstore")) {
                Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03").with("from", 22).go(MainActivity.this);
            } else if (skURL.contains("servicemap")) {
                String country = getResources().getConfiguration().locale.getCountry();

                if (("CN".equals(country) ||
                        "HK".equals(country) ||
                        "TW".equals(country) ||
                        "MO".equals(country)) &&
                                ListConstants.ODM_STYLE
                        ) {
                    Router.build("com.bravora.modulemain.activity.networkmap.NetWorkMapActivity").go(MainActivity.this);
                } else {
                    JAToast.show(this, SrcStringManager.SRC_Service_map_not_support_map_function);
                }
            }
        }
    }

    /**
     * Sets up the title bar per style, then builds the page list and bottom-tab lists in a fixed
     * order: group (plain style only), device, photos, demo center, store, map, person center.
     * Each included tab appends one page and, except group, one entry to each bottom list, so
     * pager and label indices differ by one exactly when the group page comes first. Fragments
     * left in the fragment manager after recreation are reused.
     */
    private void initView() {
        if (mIsAddSimple) {
            mTitleAddIv.setImageResource(R.mipmap.icon_add_device_group);
        }
        // The different style moves navigation into the sliding menu: bottom bar and switch
        // hidden, menu button shown, and the message button placed 43dp from the end and 13dp from
        // the top.
        if (ListConstants.ODM_DIFFERENT_STYLE || ListConstants.ODM_STYLE) {
            if (ListConstants.ODM_DIFFERENT_STYLE) {
                mTitleTv.setText(SrcStringManager.SRC_devicelist_device);
                mGroupSWTv.setVisibility(View.GONE);
                mDeviceSWTv.setVisibility(View.GONE);
                mainContentButtomLl.setVisibility(View.GONE);
                personCenterFl.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams2.rightMargin = (int) DisplayUtil.dip2px(this, 43);
                layoutParams2.topMargin = (int) DisplayUtil.dip2px(this, 13);
                layoutParams2.gravity = Gravity.END;
                mTitleMessageFl.setLayoutParams(layoutParams2);
            } else {
                // Plain ODM style uses a white title bar and, when the status bar can be themed, a
                // white status bar with dark icons.
                if (StatusBarUtils.isStatusBarEnable(this)) {
                    StatusBarUtils.setRootViewFitsSystemWindows(this, true);
                    StatusBarUtils.setTranslucentStatus(this);
                    StatusBarUtils.setStatusBarColor(this, 0xffffffff);
                    StatusBarUtils.setStatusBarDarkTheme(this, true);
                }
                mTitleAddIv.setImageResource(com.bravora.modulemain.R.mipmap.add_to_icon);
                mTitleTv.setText(SrcStringManager.SRC_devicelist_my_camera);
                mTitleTv.setTextColor(Color.BLACK);
                mTitleFl.setBackgroundColor(Color.WHITE);
                mTitleMessageIv.setImageResource(R.mipmap.push_prompt_icon);
                mGroupSWTv.setVisibility(View.GONE);
                mDeviceSWTv.setVisibility(View.GONE);
                personCenterFl.setVisibility(View.GONE);
            }
        } else {
            mainContentButtomLl.setVisibility(View.VISIBLE);
            personCenterFl.setVisibility(View.GONE);
            mGroupSWTv.setVisibility(View.VISIBLE);
            mDeviceSWTv.setVisibility(View.VISIBLE);
        }
        // Right-to-left locales swap the rounded backgrounds of the switch pair and mirror the add
        // icon.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            mDeviceSWTv.setBackgroundResource(R.drawable.main_selector_right_cor_btn_bg);
            mGroupSWTv.setBackgroundResource(R.drawable.main_selector_left_cor_btn_bg);
            mTitleAddIv.setRotationY(180);
        }
        mDeviceTv.setText(getResources().getString(SrcStringManager.SRC_my_device));
        mMainCutPicTv.setText(getSourceString(SrcStringManager.SRC_photos) + "/" + getSourceString(SrcStringManager.SRC_record));
        mDemosCenterTv.setText(getResources().getString(SrcStringManager.SRC_square));
        mStoreTv.setText(getResources().getString(SrcStringManager.SRC_my_store));

        mMapTv.setText(getResources().getString(SrcStringManager.SRC_Service_map_Site_map));

        mPersonCenterTv.setText(getResources().getString(SrcStringManager.SRC_me));

        if (!JAODMManager.mJAODMManager.getJaGeneral().isSupportHomeSet()) {
            mTitleHomeFl.setVisibility(View.GONE);
        } else {
            mTitleHomeFl.setVisibility(View.VISIBLE);
        }

        // All lists are recreated on every create, so the static icon lists never keep entries
        // from an earlier instance.
        ICON_BOTTOM_NORMAL = new ArrayList<>();
        ICON_BOTTOM_PRESS = new ArrayList<>();
        mFragments= new ArrayList<>();
        mBottomTvs = new ArrayList<>();
        mBottomImgs = new ArrayList<>();

        /*设备分组*/
        if (!ListConstants.ODM_DIFFERENT_STYLE && !ListConstants.ODM_STYLE) {
            if (isSupportGroup) {
                mDeviceGroupFragment = findAddedFragment(GroupListFragmentV2.class);
                if (mDeviceGroupFragment == null) {
                    mDeviceGroupFragment = new GroupListFragmentV2();
                }
                mFragments.add(mDeviceGroupFragment);
                mDeviceSWLl.setVisibility(View.VISIBLE);

                mDeviceSWTv.setText(SrcStringManager.SRC_devicelist_device);
                mGroupSWTv.setText(SrcStringManager.SRC_device_grouping);
                // Applies the restored switch state, which decides further down whether the device
                // or the group page opens first.
                changeGroupState(isDeviceSelected);

            } else {
                mDeviceSWLl.setVisibility(View.GONE);
            }
        } else {
            isSupportGroup = false;
        }

        // The different style always adds a device page but no bottom entry for it, since the
        // bottom bar is hidden there.
        if (ListConstants.ODM_DIFFERENT_STYLE) {
            DeviceListFragmentV2 temp = (DeviceListFragmentV2) findAddedFragment(DeviceListFragmentV2.class);
            if (temp == null) {
                temp = new DeviceListFragmentV2();
            }
            temp.setGuideListener(new DeviceListFragmentV2.GuideListener() {
                @Override
                public void showGuide() {
                    showNewGuide();
                }
            });
            mDeviceFragment = temp;
            mFragments.add(mDeviceFragment);
        } else {
            if (isSupportDevice) {
                DeviceListFragmentV2 temp = (DeviceListFragmentV2) findAddedFragment(DeviceListFragmentV2.class);
                if (temp == null) {
                    temp = new DeviceListFragmentV2();
                }
                temp.setGuideListener(new DeviceListFragmentV2.GuideListener() {
                    @Override
                    public void showGuide() {
                        showNewGuide();
                    }
                });
                mDeviceFragment = temp;
                mFragments.add(mDeviceFragment);
                mActionDeviceLl.setVisibility(View.VISIBLE);
                mBottomTvs.add(mDeviceTv);
                mBottomImgs.add(mDeviceIv);
                if (ListConstants.ODM_STYLE) {
                    ICON_BOTTOM_NORMAL.add(R.mipmap.equipment_icon_style);
                    ICON_BOTTOM_PRESS.add(R.mipmap.equipment_click_icon);
                } else {
                    ICON_BOTTOM_NORMAL.add(R.mipmap.tab_equipment);
                    ICON_BOTTOM_PRESS.add(R.mipmap.tab_equipment_pre);
                }
            } else {
                mActionDeviceLl.setVisibility(View.GONE);
            }
        }


        if(JAODMManager.mJAODMManager.getJaMe().isShowPicVideo()){
            if (isSupportCutPic) {
                mCutPicFragment = findAddedFragment(BaseFragment.class);
                if (mCutPicFragment == null) {
                    mCutPicFragment = new BaseFragment();
                }
                mFragments.add(mCutPicFragment);
                mCutPicLl.setVisibility(View.VISIBLE);
                mBottomTvs.add(mMainCutPicTv);
                mBottomImgs.add(mMainCutPicIv);
                ICON_BOTTOM_NORMAL.add(R.mipmap.icon_tab_photo);
                ICON_BOTTOM_PRESS.add(R.mipmap.icon_tab_photo_select);
            } else {
                mCutPicLl.setVisibility(View.GONE);
            }
        }else {
            mCutPicLl.setVisibility(View.GONE);
        }

        if (!ListConstants.ODM_DIFFERENT_STYLE) {
            if (isSupportDemoCenter) {
                mDemoCenterFragment = findAddedFragment(DemoCenterFragment2.class);
                if (mDemoCenterFragment == null) {
                    mDemoCenterFragment = new DemoCenterFragment2();
                }
                mFragments.add(mDemoCenterFragment);
                mActionDemoCenterLl.setVisibility(View.VISIBLE);
                mBottomTvs.add(mDemosCenterTv);
                mBottomImgs.add(mDemosCenterIv);
                if (ListConstants.ODM_STYLE) {
                    ICON_BOTTOM_NORMAL.add(R.mipmap.demo_center_icon);
                    ICON_BOTTOM_PRESS.add(R.mipmap.demo_center_click_icon);
                } else {
                    ICON_BOTTOM_NORMAL.add(R.mipmap.tab_demo);
                    ICON_BOTTOM_PRESS.add(R.mipmap.tab_demo_pre);
                }

            } else {
                mActionDemoCenterLl.setVisibility(View.GONE);
            }
        }

        if (!ListConstants.ODM_DIFFERENT_STYLE) {
            if (isSupportStore) {
                mStoreFragment = findAddedFragment(StoreFragment.class);
                if (mStoreFragment == null) {
                    mStoreFragment = new StoreFragment();
                }
                mFragments.add(mStoreFragment);
                mActionStoreLl.setVisibility(View.VISIBLE);
                mBottomTvs.add(mStoreTv);
                mBottomImgs.add(mStoreIv);
                ICON_BOTTOM_NORMAL.add(R.mipmap.tab_mall);
                ICON_BOTTOM_PRESS.add(R.mipmap.tab_mall_pre);
            } else {
                mActionStoreLl.setVisibility(View.GONE);
            }
        }

        // The map tab exists only in ODM style within the region check, matching initBaiduMap;
        // tapping it opens a separate activity rather than switching to its page.
        if( ListConstants.ODM_STYLE && isInChina){
            if (isSupportMap) {
                mMapFragment = findAddedFragment(BaseFragment.class);
                if (mMapFragment == null) {
                    mMapFragment = new BaseFragment();
                }
                mFragments.add(mMapFragment);
                mActionMapLl.setVisibility(View.VISIBLE);
                mBottomTvs.add(mMapTv);
                mBottomImgs.add(mMapIv);
                ICON_BOTTOM_NORMAL.add(R.mipmap.outlet_map_icon);
                ICON_BOTTOM_PRESS.add(R.mipmap.outlet_map_icon);
            } else {
                mActionMapLl.setVisibility(View.GONE);
            }
        }

        if (!ListConstants.ODM_DIFFERENT_STYLE) {
            if (isIsSupportPersonCenter) {
                mPersonCenterFragment = (PersonCenterFragment02) findAddedFragment(PersonCenterFragment02.class);
                if (mPersonCenterFragment == null) {
                    mPersonCenterFragment = new PersonCenterFragment02();
                }
                mPersonCenterFragment.setOnVersionUpdateListener(this);
                mFragments.add(mPersonCenterFragment);
                mActionPersonCenterLl.setVisibility(View.VISIBLE);
                mBottomTvs.add(mPersonCenterTv);
                mBottomImgs.add(mPersonCenterIv);
                if (ListConstants.ODM_STYLE) {
                    ICON_BOTTOM_NORMAL.add(R.mipmap.personal_center_icon);
                    ICON_BOTTOM_PRESS.add(R.mipmap.personal_center_click_icon);
                } else {
                    ICON_BOTTOM_NORMAL.add(R.mipmap.tab_me);
                    ICON_BOTTOM_PRESS.add(R.mipmap.tab_me_pre);
                }
            } else {
                mActionPersonCenterLl.setVisibility(View.GONE);
            }
        }

        // Setting the offscreen limit to the page count keeps every page alive, so switching tabs
        // never recreates a page.
        mFragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager());
        mFragmentAdapter.setFragmentList(mFragments);
        mCustomViewPager.setAdapter(mFragmentAdapter);
        mCustomViewPager.setScroll(false);
        mCustomViewPager.setOffscreenPageLimit(mFragments.size());

        // With a group page and no restored tab, the first page follows the switch: the group text
        // is enabled while the device side is chosen, giving index 1 (device page), otherwise
        // index 0 (group page).
        if (isSupportGroup && !ListConstants.ODM_DIFFERENT_STYLE) {
            if (mLastIndex == 0) {
                mCurrentIndex = mGroupSWTv.isEnabled() ? 1 : 0;
                mCustomViewPager.setCurrentItem(mCurrentIndex, false);
            }
        }



        mTitleBackFl.setVisibility(View.GONE);
        // The home button is shown again only when the device tab was last selected and the
        // configuration supports home setting.
        if (mLastIndex == 0&&JAODMManager.mJAODMManager.getJaGeneral().isSupportHomeSet()) {
            mTitleHomeFl.setVisibility(View.VISIBLE);
        }

        // Created here, so onDestroy and the install button depend on initView having run.
        notificationUtil = new NotificationUtil(this);
        hasClickInstallAfterO = false;
    }

    /**
     * Triggered through the device page's guide callback, and shown only while the saved
     * preference still allows it and the device page is the current pager item. It highlights the
     * add icon with a circle and overlays a hint image and text whose margins are computed after
     * the overlay is laid out.
     */
    private void showNewGuide() {
        if (mPreferencesManager == null) {
            mPreferencesManager = new SettingSharePreferencesManager(this, "setting");
        }
        if (mPreferencesManager.shouldShowGuide()) {
            int position = mCustomViewPager.getCurrentItem();
            Fragment view = mFragmentAdapter.getItem(position);
            if (view.equals(mDeviceFragment)) {
                HighlightOptions options = new HighlightOptions.Builder()
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mController.remove();
                            }
                        })
                        .build();

                mController = NewbieGuide.with(this)
                        .addGuidePage(GuidePage.newInstance()
                                .setLayoutRes(R.layout.main_new_guide_layout)
                                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                    @Override
                                    public void onLayoutInflated(final View view, Controller controller) {
                                        // Waits for a laid-out overlay with height above 0, then
                                        // removes itself so the margins are applied exactly once.
                                        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {
                                                if (view.getHeight() > 0) {
                                                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                    int statusBarHeight = 0;
                                                    int margin = (int) DisplayUtil.dip2px(MainActivity.this, 5);
                                                    ImageView image = view.findViewById(R.id.guild_iv);
                                                    // The vertical offset is half the add container's
                                                    // bottom edge, plus the status-bar height when the
                                                    // overlay starts at window top 0. Example: a bottom
                                                    // of 96 px and a 72 px status bar give a top margin
                                                    // of 48 + 72 = 120 px.
                                                    int buttomHeight = ((ViewGroup) mTitleAddIv.getParent()).getBottom();
                                                    int[] locationOfViewInWindow = new int[2];
                                                    view.getLocationInWindow(locationOfViewInWindow);
                                                    if (locationOfViewInWindow[1] == 0) {
                                                        statusBarHeight = StatusBarUtils.getStatusBarHeight(view.getContext());
                                                    }
                                                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) image.getLayoutParams();
                                                    if (layoutParams != null) {
                                                        layoutParams.topMargin = buttomHeight/2+statusBarHeight;
                                                        // The end margin clears the add icon plus four 5dp
                                                        // margins; a 60 px icon with a 15 px margin gives 60
                                                        // + 60 = 120 px.
                                                        layoutParams.setMarginEnd(mTitleAddIv.getWidth() + margin * 2 + margin * 2);
                                                        image.setLayoutParams(layoutParams);
                                                    }

                                                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                                                        image.setRotationY(180);
                                                    }

                                                    TextView textView = view.findViewById(R.id.guide_description_tv);
                                                    textView.setText(SrcStringManager.SRC_devicelist_add_guide);
                                                    FrameLayout.LayoutParams descripLayoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
                                                    if (descripLayoutParams != null) {
                                                        // The description is shifted with += by the same
                                                        // offset, so its margin from the layout file is kept
                                                        // on top of it.
                                                        descripLayoutParams.topMargin += buttomHeight/2+statusBarHeight;
                                                        textView.setLayoutParams(descripLayoutParams);
                                                    }

                                                    // Posted so the overlay becomes visible only after
                                                    // the new margins have been applied.
                                                    view.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            view.setVisibility(View.VISIBLE);
                                                        }
                                                    });
                                                }
                                            }
                                        });

                                    }
                                })
                                .addHighLightWithOptions(mTitleAddIv, HighLight.Shape.CIRCLE, 0, (int) DisplayUtil.dip2px(this, 5), options)
                        )
                        .alwaysShow(true)
                        .setOnGuideChangedListener(new OnGuideChangedListener() {
                            @Override
                            public void onShowed(Controller controller) {

                            }

                            @Override
                            public void onRemoved(Controller controller) {
                                if (mPreferencesManager != null) {
                                    mPreferencesManager.setShowGuide(false);
                                }
                                mController = null;
                            }
                        })
                        .setLabel("NEW_GUIDE")
                        .build();

                mController.show();
            }
        }
    }

    /**
     * Reports whether the display has a cutout, judged from the root window insets; before the
     * decor view is attached those insets are null and the result is false.
     */
    @RequiresApi(api = 28)
    public boolean isNotchScreen(Window window) {
        WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
        if (windowInsets == null) {
            return false;
        }
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        boolean isNotchScreen = displayCutout != null;
        if (isNotchScreen && displayCutout.getBoundingRects() == null) {
            isNotchScreen = false;
        }
        return isNotchScreen;
    }

    /**
     * Returns the cutout's top safe inset in pixels, or 0 when there are no insets or no cutout.
     */
    @RequiresApi(api = 28)
    public int getNotchHeight(Window window) {
        WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
        if (windowInsets == null) {
            return 0;
        }
        int notchHeight = 0;
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        boolean isNotchScreen = displayCutout != null;
        if (isNotchScreen && displayCutout.getBoundingRects() == null) {
            isNotchScreen = false;
        }
        if (isNotchScreen) {
            //顶部刘海的高度
            notchHeight = displayCutout.getSafeInsetTop();
        }
        return notchHeight;
    }

    /**
     * The chosen side becomes disabled and blue and the other enabled and white, so the enabled
     * state doubles as the selection marker read elsewhere.
     */
    private void changeGroupState(boolean showDevice) {
        if (showDevice) {
            changeUnselectedView(mGroupSWTv);
            changeSelectedView(mDeviceSWTv);
        } else {
            changeUnselectedView(mDeviceSWTv);
            changeSelectedView(mGroupSWTv);
        }
    }

    private void changeUnselectedView(TextView unselectedView) {
        unselectedView.setEnabled(true);
        unselectedView.setTextColor(getResources().getColor(R.color.src_white));
    }

    private void changeSelectedView(TextView selectedView) {
        selectedView.setEnabled(false);
        selectedView.setTextColor(getResources().getColor(R.color.src_c1));
    }

    /**
     * Collects the views that resize with tab changes and builds the animators. When no height was
     * saved it is read after layout via post, so until then the animators are null and
     * updateAnimator only records the index.
     */
    private void initAnimator() {
        mAnimatorViews = new ArrayList<>();
        mAnimatorViews.add(mAddTitleBarRight2Fl);
        if (JAODMManager.mJAODMManager.getJaGeneral().isSupportHomeSet())
            mAnimatorViews.add(mTitleHomeFl);
        if (mAddViewHeight != 0) {
            initAnimator(mAddViewHeight);
        } else {
            mAddTitleBarRight2Fl.post(new Runnable() {
                @Override
                public void run() {
                    mAddViewHeight = mAddTitleBarRight2Fl.getHeight();
                    initAnimator(mAddViewHeight);
                }
            });
        }
    }

    /**
     * Builds two height animators between 0 and the given height over the listed views. Views are
     * made visible as expanding starts and invisible once collapsing ends, so a collapsed button
     * takes no touches while keeping its place in the layout.
     */
    private void initAnimator(int height) {
        Log.d(TAG, "initAnimator-->" + height);
        mAniAppear = AnimatorUtil.getHeightTransactionAni(
                0, height,
                200,
                mAnimatorViews);
        mAniAppear.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (View view : mAnimatorViews) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });

        mAniDisappear = AnimatorUtil.getHeightTransactionAni(
                height, 0,
                200,
                mAnimatorViews);
        mAniDisappear.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (View view : mAnimatorViews) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * In local mode without a TUTK push entry, push handling is skipped and the default device
     * list manager is cleared. Otherwise a push payload in the launch intent is handled and the
     * push intent service started.
     */
    private void initPush() {
        Log.d(TAG, "initPush: ----->" + OpenAPIManager.getInstance().isLocalMode());
       /*离线版本，并且当前APP不支持TUTK推送*/
        if (OpenAPIManager.getInstance().isLocalMode() && !isSupportTutkPush()) {
            if (DeviceListManager.getDefault() != null) {
                DeviceListManager.getDefault().clear();
            }
            return;
        }
        handlePush(getIntent());
        ApplicationHelper.getPushIntentServiceListener().startPushIntentService();
    }

    /**
     * Saves everything restoreSate needs, including title and store-bar visibility, because tab
     * clicks set those directly rather than deriving them from the index.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(BUNDLE_KEY_ADD_VIEW_HEIGHT, mAddViewHeight);
        outState.putInt(BUNDLE_KEY_LAST_INDEX, mLastIndex);
        if (isInChina != null) {
            outState.putBoolean(BUNDLE_KEY_IS_IN_CHINA, isInChina);
        }
        outState.putBoolean(BUNDLE_KEY_DEVICE_SELECTED, isDeviceSelected);
        outState.putBoolean(BUNDLE_KEY_IS_TITLE_VISIBLE, mTitleFl.getVisibility() == View.VISIBLE);
        outState.putBoolean(BUNDLE_KEY_IS_STORE_VISIBLE, mTitleStoreFl.getVisibility() == View.VISIBLE);
    }

    private void addListener() {
        mCustomViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.i(TAG, "onPageScrollStateChanged: ------->" + state);
    }

    @Override
    public void onPageScrolled(
            int position,
            float positionOffset,
            int positionOffsetPixels
    ) {

    }

    /**
     * Keeps mCurrentIndex and the label colors in step with every pager change, including
     * programmatic ones; only selectPager updates the animator and the title actions.
     */
    @Override
    public void onPageSelected(int position) {
        Log.i(TAG, "onPageSelected: ------>" + position);
        mCurrentIndex = position;
        if (mCurrentIndex == 0) {
            selectLabel(mCurrentIndex);

        } else {
            selectLabel(mCurrentIndex);

        }
    }

    /**
     * Chooses the device side of the switch; in the page order from initView the device page sits
     * at index 1 and the group page at 0. The add icon shows the group variant in the simple add
     * flow and the list icon otherwise.
     */
    @OnClick(R2.id.tv_device_sw)
    void onClickDeviceTab(View view) {
        isDeviceSelected = true;
        changeGroupState(isDeviceSelected);
        /* 非平滑滚动切换 */
        mCustomViewPager.setCurrentItem(1, false);

        mTitleAddIv.setImageResource(mIsAddSimple ? R.mipmap.icon_add_device_group : R.mipmap.icon_addlist);
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            mTitleAddIv.setRotationY(180);
        }
    }

    /**
     * Shows the group page at index 0 and its add icon, which onClickAdd routes to channel
     * selection, and hides the soft keyboard if an input method is active.
     */
    @OnClick(R2.id.tv_group_sw)
    void onClickGroupTab(View view) {
        isDeviceSelected = false;
        changeGroupState(isDeviceSelected);
        mCustomViewPager.setCurrentItem(0, false);

        mTitleAddIv.setImageResource(R.mipmap.icon_add_device_group);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            //隐藏键盘
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The device tab returns to whichever of device or group was last chosen in the switch. A page
     * absent from mFragments gives index -1 and the click is ignored.
     */
    @OnClick(R2.id.action_device_ll)
    void onClickAction(View view) {
        BaseFragment fragment = mDeviceFragment;
        if (isSupportGroup){
            if (!mGroupSWTv.isEnabled()) {
                fragment = mDeviceGroupFragment;
            }
        }

        int tab = mFragments.indexOf(fragment);
        if (tab >= 0){
            mTitleFl.setVisibility(View.VISIBLE);
            selectPager(tab);
        }
    }

    /**
     * Like the other tab handlers, shows the title bar and switches only when the page exists in
     * the pager.
     */
    @OnClick(R2.id.action_demo_center_ll)
    void onClickDemoCenter(View view) {
        int tab = mFragments.indexOf(mDemoCenterFragment);
        if (tab >= 0) {
            mTitleFl.setVisibility(View.VISIBLE);
            selectPager(tab);
        }
    }

    @OnClick(R2.id.action_store_ll)
    void onClickStore(View view) {
        int tab = mFragments.indexOf(mStoreFragment);
        if (tab >= 0) {
            mTitleFl.setVisibility(View.VISIBLE);
            selectPager(tab);
        }
    }

    /**
     * The map tab never switches pages; when the map page exists the click opens the network map
     * activity instead.
     */
    @OnClick(R2.id.action_map_ll)
    void onClickMap(View view){
        int tab = mFragments.indexOf(mMapFragment);
        if (tab >= 0) {
            Router.build("com.bravora.modulemain.activity.networkmap.NetWorkMapActivity").go(MainActivity.this);
        }
    }

    /**
     * Unlike the other tabs, which always show the title bar, this one follows
     * mShowPersonCenterTitle.
     */
    @OnClick(R2.id.action_person_center_ll)
    void onClickPersonCenter(View view) {
        int tab = mFragments.indexOf(mPersonCenterFragment);
        if (tab >= 0) {
            if(mShowPersonCenterTitle){
                mTitleFl.setVisibility(View.VISIBLE);
            }else {
                mTitleFl.setVisibility(View.GONE);
            }
            selectPager(tab);
        }
    }

    /**
     * The store title-bar buttons send codes 1 (back), 2 (next) and 3 (refresh) through
     * sendStoreBroadcast.
     */
    @OnClick(R2.id.action_store_back_iv)
    void onClickStoreBack(View view) {
        sendStoreBroadcast(1);
    }

    @OnClick(R2.id.action_store_next_iv)
    void onClickStoreNext(View view) {
        sendStoreBroadcast(2);
    }

    @OnClick(R2.id.action_store_refresh_iv)
    void onClickStoreRefresh(View view) {
        sendStoreBroadcast(3);
    }

    /**
     * Sends action_handle_web_view locally with the code under key_handle_web_view, so only
     * receivers registered with the local broadcast manager in this process get it.
     */
    private void sendStoreBroadcast(int type) {
        Intent storeIntent = new Intent("action_handle_web_view");
        Bundle bundle = new Bundle();
        bundle.putInt("key_handle_web_view", type);
        storeIntent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(storeIntent);
    }

    /**
     * Single path for tab clicks: moves the pager without animation, recolors labels, animates the
     * title buttons against mLastIndex, then swaps store and message actions. It takes a pager
     * index; selectLabel and updateAnimator shift it themselves when a group page exists.
     */
    private void selectPager(int tab) {
        mCustomViewPager.setCurrentItem(tab, false);
        selectLabel(tab);
        updateAnimator(tab);
        updateTitleRefresh(tab);
    }

    /**
     * The store page shows the store action bar and hides the message button; every other page
     * hides the store bar and shows the message button only while notifications are disabled.
     */
    private void updateTitleRefresh(int tab) {
        BaseFragment fragment = mFragments.get(tab);
        if (fragment instanceof StoreFragment) {
            if (mTitleStoreFl.getVisibility() != View.VISIBLE) {
                mTitleStoreFl.setVisibility(View.VISIBLE);
            }

            if (mTitleMessageFl.getVisibility() == View.VISIBLE) {
                mTitleMessageFl.setVisibility(View.GONE);
            }
        } else {
            if (mTitleStoreFl.getVisibility() == View.VISIBLE) {
                mTitleStoreFl.setVisibility(View.GONE);
            }
            if (!PermissionUtil.isNotificationEnabled(this)) {
                mTitleMessageFl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Takes a pager index and, when groups are on, lowers it by one to a label index, so pages 0
     * (group) and 1 (device) both light the first tab. Example: with group, device, photo and
     * person pages, pager index 2 becomes label 1 and highlights photos. The home button is shown
     * and animated only on the device page, and the switch only on the first label.
     */
    private void selectLabel(int index) {
        if(isSupportGroup){
            if (index > 0) {
                if (--index == 0) {
                    if (!mAnimatorViews.contains(mTitleHomeFl) && JAODMManager.mJAODMManager.getJaGeneral().isSupportHomeSet())
                        mAnimatorViews.add(mTitleHomeFl);
                    if (JAODMManager.mJAODMManager.getJaGeneral().isSupportHomeSet())
                        mTitleHomeFl.setVisibility(View.VISIBLE);
                }
            } else {
                if (JAODMManager.mJAODMManager.getJaGeneral().isSupportHomeSet())
                    mAnimatorViews.remove(mTitleHomeFl);
                mTitleHomeFl.setVisibility(View.GONE);
            }
            if (index == 0) {
                mDeviceSWLl.setVisibility(View.VISIBLE);
            } else {
                mDeviceSWLl.setVisibility(View.GONE);
            }
        }

        // Only the label at index gets the pressed icon and the ODM or theme color; every other
        // label gets its normal icon and grey text.
        int size = mBottomTvs.size();
        for (int i = 0; i < size; i++) {
            TextView tvView = mBottomTvs.get(i);
            if (i == index) {
                if (ListConstants.ODM_STYLE) {
                    tvView.setTextColor(getResources().getColor(R.color.src_main_bottom_txcolor));
                } else {
                    tvView.setTextColor(themeColorId);
                }
                mBottomImgs.get(i).setImageResource(ICON_BOTTOM_PRESS.get(i));

                // The base title copies the tab text, except that it is empty on the device/group
                // tab when groups are on and is the my-camera string for that tab in ODM style
                // without groups; the different style keeps the title set in initView.
                String sourceTitle = tvView.getText().toString();
                if(isSupportGroup){
                    if (index == 0) {
                        sourceTitle = "";
                    }
                } else {
                    if(ListConstants.ODM_STYLE){
                        if (index == 0) {
                            sourceTitle = getSourceString(SrcStringManager.SRC_devicelist_my_camera);
                        }
                    }
                }

                if (ListConstants.ODM_DIFFERENT_STYLE) {
                } else {
                    setBaseTitle(sourceTitle);
                }
            } else {
                tvView.setTextColor(getResources().getColor(R.color.src_text_c2));
                mBottomImgs.get(i).setImageResource(ICON_BOTTOM_NORMAL.get(i));
            }
        }
    }

    /**
     * Uses the same pager-to-label shift as selectLabel. Leaving label 0 collapses the buttons
     * only if the add container is visible, and returning to label 0 from any other expands them;
     * end() first jumps the opposite animator to its final state so the two never run together.
     * Example: person then device expands, device then photo collapses, photo then person does
     * nothing.
     */
    private void updateAnimator(int index) {
         if(isSupportGroup){
             if (index > 0) {
                 --index;
             }
         }

        if (mAniAppear != null && mAniDisappear != null) {
            if (index == 0) {
                if (mLastIndex != 0) {
                    mAniDisappear.end();
                    mAniAppear.start();
                }
            } else {
                if (mLastIndex == 0 && mAddTitleBarRight2Fl.getVisibility() == View.VISIBLE) {
                    mAniAppear.end();
                    mAniDisappear.start();
                }
            }
            // Recorded even before the animators exist, so the first animation after layout still
            // compares against the right previous tab.
            mLastIndex = index;
        } else {
            mLastIndex = index;
        }
    }
    /*----------------------------------------popup menu----------------------------------------*/
    // 为每个pop菜单项目添加点击事件

    @OnClick(R2.id.title_bar_add_iv)
    void onClickAdd(View view) {
        // On the group page the add button always opens group channel selection, whatever the nav
        // setting.
        if (isSupportGroup) {
            if (!mGroupSWTv.isEnabled()) {
                Router.build("com.dalvafen.device.activity.common.GroupChannelSelectActivity").go(this);
                return;
            }
        }
        // Exact nav values 4, 1 and 2 go straight to smart link, device type or the code scanner;
        // a missing location or camera permission triggers a request and returns, so the user taps
        // again after granting. Any other value falls through to the add level.
        boolean isAction = false;
        int nav = mODMManager.getJaIndex().getMyDevice().getNavRightItem();
        if (nav == 4) {
            if (!PermissionUtil.isHasLocationPermission(this)) {
                PermissionUtil.requestLocationPermission(this);
                return;
            }
            Router.build("com.dalvafen.device.activity.smartlink.AboutSmartLinkActivity").go(this);
            isAction = true;
        } else if (nav == 1) {
            Router.build("com.dalvafen.device.activity.common.AddDeviceTypeActivity").go(this);
            isAction = true;
        } else if (nav == 2) {
            if (!PermissionUtil.isHasCameraPermission(this)) {
                PermissionUtil.requestCameraPermission(this);
                return;
            }
            Router.build("com.dalvafen.device.activity.scan.CodeScanActivity").go(this);
            isAction = true;
        }
        if (isAction) return;



        // Simple add opens one screen directly; otherwise a popup menu anchored on the add
        // container is created once and toggled on each tap.
        if (mIsAddSimple) {
            if (DisplayUtil.USE_UNION_ENTRANCE) {
                Router.build("com.dalvafen.device.activity.scan.CodeScanV4Activity").go(this);
            } else {
                Router.build("com.dalvafen.device.activity.common.AddDeviceTypeActivity").go(this);
            }
        } else {
            if (mMenuWindow == null) {
                mMenuWindow = new MenuPopupWindow(this, mAddTitleBarRight2Fl);
                mMenuWindow.setOnMenuClickListener(new MenuPopupWindow.OnMenuClickListener() {
                    @Override
                    public void onMenuClicked(int position) {
                        // Menu positions 0, 1 and 2 open device type, code scanner and smart link,
                        // with the same permission checks as the direct routes.
                        switch (position) {
                            case 0:
                                Router.build("com.dalvafen.device.activity.common.AddDeviceTypeActivity").go(MainActivity.this);
                                break;
                            case 1:
                                if (!PermissionUtil.isHasCameraPermission(MainActivity.this)) {
                                    PermissionUtil.requestCameraPermission(MainActivity.this);
                                    return;
                                }
                                Router.build("com.dalvafen.device.activity.scan.CodeScanActivity").go(MainActivity.this);
                                break;
                            case 2:
                                if (!PermissionUtil.isHasLocationPermission(MainActivity.this)) {
                                    PermissionUtil.requestLocationPermission(MainActivity.this);
                                    return;
                                }
                                Router.build("com.dalvafen.device.activity.smartlink.AboutSmartLinkActivity").go(MainActivity.this);
                                break;
                        }
                    }
                });
            }
            if (mMenuWindow.isShowing()) {
                mMenuWindow.dismiss();
            } else {
                mMenuWindow.show();
            }
        }
    }

    /**
     * Only broadcasts START_CHANGING_HOME locally (the device list asks and switches); the home
     * icon itself is refreshed by updateHomeSide on the next resume.
     */
    @OnClick(R2.id.title_home_iv)
    void onClickHome(View view) {
        Intent intent = new Intent("START_CHANGING_HOME");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);


    }

    /**
     * 申请相机权限对话框
     */
    private void showNoCameraDialog() {
        // Built once with its styled texts; confirm (POSITIVE_ID) opens the permission page and
        // cancel just closes. Later calls reuse it and skip show() while it is already showing.
        if (mCameraDialog == null) {
            mCameraDialog = new AlertDialog(this);
            mCameraDialog.show();
            mCameraDialog.titleTv.setVisibility(View.VISIBLE);
            mCameraDialog.titleTv.setText(SrcStringManager.SRC_addDevice_access_camera);
            mCameraDialog.contentTv.setText(SrcStringManager.SRC_addDevice_allow_access_camera);
            mCameraDialog.contentTv.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_40_transparent));
            mCameraDialog.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_13));
            mCameraDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
            mCameraDialog.cancelBtn.setTextColor(getResources().getColor(R.color.common_utils_black_40_transparent));
            mCameraDialog.confirmBtn.setText(SrcStringManager.SRC_confirm);
            mCameraDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mCameraDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View v) {
                    if (v.getId() == CommonDialog.POSITIVE_ID) {
                        PermissionUtil.gotoPermissionPage(MainActivity.this);
                    }
                }
            });
        }
        if (!mCameraDialog.isShowing()) {
            mCameraDialog.show();
        }
    }

    /**
     * On the person-center page its fragment may consume back for web navigation; otherwise the
     * task is moved to background with moveTaskToBack, so this activity is not finished.
     */
    @Override
    public void onBackPressed() {
        /**
         * 返回键将应用切到后台
         * personCenter有webview退回上一级网页的逻辑
         */
        if (mFragments != null
                && mPersonCenterFragment != null
                && mCustomViewPager != null
                && mCustomViewPager.getCurrentItem() == mFragments.indexOf(mPersonCenterFragment)) {
            if (mPersonCenterFragment.onBackPressed()) {
                return;
            }
        }
        moveTaskToBack(true);
    }




    /**
     * Registers a JPush registration id for the cached access token under the jpush_android
     * channel; the response is only logged when the code is 1 and the change value is not -1, and
     * failures are not surfaced.
     */
    private void bindPushByJPush(String registerId) {
        OpenAPIManager.getInstance().getUserController().pushOperation(UserCache.getInstance().getAccessToken(), true, "jpush_android", registerId, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer resultCode, BaseInfo resultData, IOException e) {
                if (resultCode == 1) {
                    if (resultData != null && resultData.getChange() != -1) {
                        Log.d(TAG, "onPushInit called with: integer = [" + resultCode + "], resCode = [" + resultData.getChange() + "]");
                    }

                }

            }
        });
    }

    /**
     * A non-empty content extra is handed to the application's push-handling broadcast and the
     * method returns early; with no payload the default device list manager, when present, is
     * cleared.
     */
    private void handlePush(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String content = bundle.getString(ApplicationHelper.BUNDLE_KEY_CONTENT, "");
                if (!TextUtils.isEmpty(content)) {
                    ApplicationHelper.getInstance().sendPushHandleBroadcast(this , content);
                    return;
                }

            }
        }

        if (DeviceListManager.getDefault() !=null){
            DeviceListManager.getDefault().clear();
        }
    }

    /** 发现新版本的提示弹窗 */
    private void showUpdateNoticeDialog(String version) {
        // Runs on the UI thread whatever thread called it. Clears the deferred state first so
        // onResume will not show it again, and leaves an already showing dialog untouched.
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                needToShowDialog = -1;
                dialogStr = "";
                if (mUpdateAlertDialog == null) {
                    mUpdateAlertDialog = new ScrollAlertDialog(MainActivity.this);
                }
                if (mUpdateAlertDialog != null && !mUpdateAlertDialog.isShowing()) {
                    mUpdateAlertDialog.show();
                    mUpdateAlertDialog.titleTv.setText(MainActivity.this.getResources().getString(SrcStringManager.SRC_me_version_discover_new));
                    mUpdateAlertDialog.scrollTv.setText(version);
                    mUpdateAlertDialog.cancelBtn.setText(MainActivity.this.getResources().getString(SrcStringManager.SRC_me_temporary));
                    mUpdateAlertDialog.cancelBtn.setTextColor(getResources().getColor(COL_GREY));
                    mUpdateAlertDialog.cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(DIMEN_TEXT_SIZE));
                    mUpdateAlertDialog.confirmBtn.setText(MainActivity.this.getResources().getString(SrcStringManager.SRC_me_version_download_now));
                    mUpdateAlertDialog.confirmBtn.setTextColor(getResources().getColor(COL_BLUE));
                    mUpdateAlertDialog.confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(DIMEN_TEXT_SIZE));
                    mUpdateAlertDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Starts the download in the person-center page, then switches to its
                            // tab when it is in the pager; in the different style it sits in the
                            // sliding menu, indexOf gives -1 and no switch happens.
                            mPersonCenterFragment.startDownLoad();
                            if(mShowPersonCenterTitle){
                                mTitleFl.setVisibility(View.VISIBLE);
                            }else {
                                mTitleFl.setVisibility(View.GONE);
                            }
                            int tab = mFragments.indexOf(mPersonCenterFragment);
                            if (tab >= 0) {
                                selectPager(tab);
                            }
                            mUpdateAlertDialog.dismiss();
                        }
                    });
                    mUpdateAlertDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mUpdateAlertDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * 安装下载完成的apk的提醒弹窗
     *
     * @param type    弹窗类型
     * @param appPath app路径
     */
    private void showAlertDialog(final int type, final String appPath) {
        // Install (TYPE_VERSION_INSTALL) shows cancel and install buttons, and on Android O and
        // later uses a different text when install permission is missing; failure
        // (TYPE_VERSION_FAILED) shows a single confirm button. Any other type leaves the texts
        // empty.
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                needToShowDialog = -1;
                dialogStr = "";
                if (mVersionNoticeDialog == null) {
                    mVersionNoticeDialog = new AlertDialog(MainActivity.this);
                }
                if (mVersionNoticeDialog != null && !mVersionNoticeDialog.isShowing()) {
                    mVersionNoticeDialog.show();
                    mVersionNoticeDialog.cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(DIMEN_TEXT_SIZE));
                    mVersionNoticeDialog.confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(DIMEN_TEXT_SIZE));

                    String content = "";
                    String installStr = "";
                    String cancel = "";
                    if (type == TYPE_VERSION_INSTALL) {
                        mVersionNoticeDialog.cancelBtn.setVisibility(View.VISIBLE);
                        mVersionNoticeDialog.cancelBtn.setTextColor(getResources().getColor(COL_GREY));
                        mVersionNoticeDialog.confirmBtn.setTextColor(getResources().getColor(COL_BLUE));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            hasInstallPermission = getPackageManager().canRequestPackageInstalls();
                            content = !hasInstallPermission ? getSourceString(SrcStringManager.SRC_version_downloadedAndInstalled_tips) : getSourceString(SrcStringManager.SRC_me_version_downloadedAndInstall);
                        } else {
                            content = getSourceString(SrcStringManager.SRC_me_version_downloadedAndInstall);
                        }
                        installStr = getSourceString(SrcStringManager.SRC_cloud_install_now);
                        cancel = getSourceString(SrcStringManager.SRC_cancel);
                    } else if (type == TYPE_VERSION_FAILED) {
                        mVersionNoticeDialog.cancelBtn.setVisibility(View.GONE);
                        mVersionNoticeDialog.confirmBtn.setTextColor(getResources().getColor(COL_BLACK));
                        content = getSourceString(SrcStringManager.SRC_version_updateFailed);
                        installStr = getSourceString(SrcStringManager.SRC_confirm);
                    }
                    mVersionNoticeDialog.contentTv.setText(content);
                    mVersionNoticeDialog.cancelBtn.setText(cancel);
                    mVersionNoticeDialog.confirmBtn.setText(installStr);
                    mVersionNoticeDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (type == TYPE_VERSION_INSTALL) {
                                //取消下载通知
                                notificationUtil.cancelNotification(0);

                                // Without install permission the installer intent is still
                                // started, hasClickInstallAfterO is set and an intercept is held
                                // at priority 1, which only handleVersionDialog releases on
                                // return.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    hasInstallPermission = getPackageManager().canRequestPackageInstalls();
                                    if (!hasInstallPermission) {
                                        hasClickInstallAfterO = true;
                                        startActivity(AppVersionDownloadThread.installApk_26(MainActivity.this, new File(appPath), false));
                                        setInterceptFlag(true, 1);
                                    } else {
                                        startActivity(AppVersionDownloadThread.installApk_26(MainActivity.this, new File(appPath), false));
                                    }
                                } else {
                                    AppVersionDownloadThread.installApk(MainActivity.this, new File(appPath), false);
                                }
                            }
                            mVersionNoticeDialog.dismiss();
                        }
                    });
                    mVersionNoticeDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mVersionNoticeDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Called by the person-center page; a downloadable version also lights the red dot. While on
     * top the dialog appears now, otherwise its type and text are stored for handleVersionDialog
     * on the next resume, keeping only the latest event. Unknown types are ignored.
     */
    @Override
    public void onVersionUpdate(int needToShowDialog, String dialogStr) {
        switch (needToShowDialog) {
            case TYPE_VERSION_DOWNLOAD:
                mPersonCenterRedDotIv.setVisibility(View.VISIBLE);
                if (isTaskTop) {
                    showUpdateNoticeDialog(dialogStr);
                } else {
                    this.needToShowDialog = TYPE_VERSION_DOWNLOAD;
                    this.dialogStr = dialogStr;
                }
                break;
            case TYPE_VERSION_INSTALL:
            case TYPE_VERSION_FAILED:
                if (isTaskTop) {
                    showAlertDialog(needToShowDialog, dialogStr);
                } else {
                    this.needToShowDialog = needToShowDialog;
                    this.dialogStr = dialogStr;
                }
                break;
        }
    }

    /**
     * Read by ProcessDetectHelper through the static interceptor registered in onCreate.
     */
    @Override
    public boolean shouldIntercept() {
        return mDetectIntercept;
    }

    /**
     * A call takes effect only when its priority is at least the one held. Example: (true, 1) from
     * the install flow sets priority 1; a later (false, -1) from onResume is ignored because 1 >
     * -1; only (false, 1) clears it, resetting the priority to -1.
     */
    @Override
    public void setInterceptFlag(boolean shouldIntercept, int priority) {
        if (mInterceptPriority <= priority) {
            mDetectIntercept = shouldIntercept;
            if (shouldIntercept) {
                mInterceptPriority = priority;
            } else {
                mInterceptPriority = -1;
            }
        }
    }

    /**
     * Store title-bar action that opens the native resources screen.
     */
    @OnClick(R2.id.title_store_bar_like_iv)
    public void onClick() {
        Router.build("com.bradelor.moduleperson.activity.resource.nativeResourcesActivity").go(this);
    }

    /**
     * Registered in onCreate for ACTION_UPDATE_HOME_SIDE and unregistered in onDestroy.
     */
    private class MReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction().equals(ACTION_UPDATE_HOME_SIDE);
        }
    }

    /**
     * A home side of 1 shows the out-of-home icon and any other value the in-home icon; called on
     * every resume.
     */
    private void updateHomeSide() {
        if (HabitCache.getHomeSide() == 1) {
            mTitleHomeIv.setImageResource(R.mipmap.icon_outhome);
        } else {
            mTitleHomeIv.setImageResource(R.mipmap.icon_inhome);
        }
    }

    /**
     * True when any configured push entry has the value TUTK, compared exactly and
     * case-sensitively.
     */
    private boolean isSupportTutkPush() {
        List<JAGeneral.PushInfoBean> pushInfos = JAODMManager.mJAODMManager.getJaGeneral().getPushInfo();
        for (JAGeneral.PushInfoBean pushInfo:pushInfos) {
            if (pushInfo.getValue().equals("TUTK")){
                return true;
            }
        }
        return false;
    }

    /**
     * Background, lock-screen and home-key timeouts finish every other activity in the current
     * task and then this one; other keys are ignored. Exceptions raised while finishing are caught
     * and printed.
     */
    @Override
    public void onEventLister(int key) {
        if (key == ProcessDetectHelper.KEY_BACKGROUND_TIMEOUT
                || key == ProcessDetectHelper.KEY_LOCK_SCREEN_TIMEOUT
                || key == ProcessDetectHelper.KEY_HOME_KET_TIMEOUT) {
            try {
                for (Activity activity : ApplicationHelper.getInstance().getCurrentTask()) {
                    if (activity != this) {
                        activity.finish();
                    }
                }
                this.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 侧拉菜单中放置个人中心
     */
    protected void initSlidingMenuFragment() {

        // Always creates a new person-center fragment, registers this activity for its version
        // updates and replaces the left-menu container's content under TAG_LEFT_MENU; the commit
        // is applied asynchronously.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mPersonCenterFragment = new PersonCenterFragment02();
        mPersonCenterFragment.setOnVersionUpdateListener(this);
        fragmentTransaction.replace(R.id.fl_left_menu, mPersonCenterFragment, TAG_LEFT_MENU);
        fragmentTransaction.commit();
    }

    /**
     * Finds a fragment already held by the support fragment manager, such as one restored after
     * recreation, by simple class name, returning the first match not already in mFragments; a null class or no match gives
     * null, and classes sharing a simple name are not told apart.
     */
    private BaseFragment findAddedFragment(Class<? extends BaseFragment> aClass) {
        if (aClass == null) return null;
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList.isEmpty()) return null;
        for (Fragment fragment : fragmentList) {
            if (fragment.getClass().getSimpleName().equals(aClass.getSimpleName()) && !mFragments.contains(fragment)) {
                return (BaseFragment) fragment;
            }
        }
        return null;
    }
}

/*
 * Guides the user through joining a device's Wi-Fi hotspot in the system settings, then detects
 * the Wi-Fi change and hands off to the next setup screen. initData builds four guide pages and
 * reads the setup info from the intent. Without that info it enters unknown-ID mode, preparing a
 * LAN scan and fetching the account's device list. A broadcast receiver and, on Lollipop and
 * later, a network callback feed receiveWifiConnected, which leads to doWiFiChangeCheck and then
 * to a LAN scan or a device query; their results arrive in onTaskChanged and route to the preview
 * or reset page. mFocused and mDelayTask defer work until onResume, mPreview allows only one
 * hand-off, and mWifiConnectChange with mWaitTimer bounds the loading spinner.
 */
package com.dalvafen.device.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.DeviceTaskActivity;
import com.dalvafen.device.activity.discover.AddCommonDeviceActivity;
import com.dalvafen.device.activity.server.AddQrPairDeviceSuccessActivity;
import com.dalvafen.device.adapter.GuideAdapter;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.GuideItemInfo;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.http.TaskRequestDeviceList;
import com.dalvafen.device.task.wifi.TaskScanLanDevice;
import com.dalvafen.device.utils.DeviceHelper;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.LocaleUtil;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.JAProcessView;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Makes this activity reachable through the router by this string path.
 */
@Route("com.dalvafen.device.activity.SearchGuidedActivity")
public class SearchGuidedActivity extends DeviceTaskActivity implements GuideAdapter.OnItemClickListener {

    private static final String TAG = "SearchGuidedActivity";

    /**
     * Extra key used both to read the incoming setup info and to pass it on to the next screens.
     */
    public static final String BUNDLE_DEVICE_SETUP_INFO = "bundle_device_setup_info";

    @BindView(com.talrebex.zosicloud.R.layout.main_activity_setting_tfcard)
    JARecyclerView mGuideRv;

    @BindView(com.talrebex.zosicloud.R.layout.main_item_nvr_4_change_layout)
    JAProcessView mProcessPv;

    @BindView(com.bravora.modulemain.R.layout.person_item_pricacy_setting)
    FrameLayout mTitleFl;

    @BindView(2131493562)
    TextView mWifiTv;

    @BindView(com.bravora.modulemain.R.layout.person_item_rebind_title_layout)
    TextView mTitleTv;

    @BindView(com.bravora.modulemain.R.layout.person_item_rebind_channel_item_layout)
    ImageView mTitleIv;

    @BindView(com.bravora.modulemain.R.layout.person_activity_cloud_order_pay)
    TextView mSettingTv;

    @BindView(com.bravora.modulemain.R.layout.device_item_device_scan)
    TextView mDescriptionTv;

    /**
     * Shared with the scroll listener, which uses getItemWidth as the distance between the starts
     * of two pages.
     */
    private GuideItemDecoration mItemDecoration;

    /**
     * The four guide pages, built once in initData and cleared in onDestroy.
     */
    private List<GuideItemInfo> mGuideItemInfos;

    /**
     * Set by the receiver on any network state change after the first second. It is cleared by
     * doWiFiChangeCheck, by any loading dismissal and by the wait timer. onResume reads it to
     * decide whether to show loading and wait for a connection event.
     */
    private AtomicBoolean mWifiConnectChange;

    /**
     * Once true, every goto method and receiveWifiConnected return early. Nothing shown here sets
     * it back, so each activity instance hands off at most once.
     */
    private AtomicBoolean mPreview;

    private WiFiStateBroadcastReceiver mReceiver;

    /**
     * Registered in initData only on Lollipop and later, and unregistered in onDestroy.
     */
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    private ConnectivityManager mConnectivityManager;

    private CommonTipDialog mNoConnectDialog;

    private WifiManager mWifiManager;

    /**
     * True when the intent carried no setup info. Only then are the LAN scan and the device-list
     * fetch used.
     */
    private boolean mUnknownID;
    private BaseTask mScanLanTask;  /* 监听局域网设备任务 */
    private BaseTask mLanScanTask;  /* 局域网搜索未知ID设备 */
    /**
     * Fetches the account's device list so that addCommonDevice can reject a device that is
     * already added.
     */
    private BaseTask mListTask;
    /**
     * Set by startScanDevice and cleared on stop, error or timeout. SEARCH_DEVICE_2 results are
     * handled only while it is true.
     */
    private boolean mScanTaskRunning;
    private Handler mHandler;
    /**
     * Network events within 1000 ms of this time are dropped. This skips the event the system
     * delivers at registration for a Wi-Fi connection that already exists.
     */
    private long mCreateTime;

    /**
     * Null until the list arrives; while null, addCommonDevice skips the duplicate check. Error
     * and timeout replace it with an empty list.
     */
    private List<DeviceInfo> mDeviceInfos;

    /**
     * True while the timer-bounded wait started in onResume is pending. doWiFiChangeCheck ends the
     * wait and cancels the timer.
     */
    private boolean mWaitCheckWiFi;
    private WaitTimer mWaitTimer;

    /**
     * Work recorded while the activity is not focused. onResume runs it once instead of its usual
     * checks, and a newer task overwrites an older one.
     */
    private DelayTask mDelayTask;
    /**
     * True between onResume and onPause; it decides whether navigation runs now or is deferred.
     */
    private boolean mFocused;

    /**
     * Used only for the SEARCH_DEVICE_2 timeout, and it matches the 10 s duration given to that
     * scan task.
     */
    private static final int DELAY_TIME_SEARCH = 10000;
    /**
     * Delay after resuming on the device hotspot before doWiFiChangeCheck runs.
     */
    private static final int DELAY_TIME = 1500;


    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_search_guide;
    }

    @Override
    protected void init() {
        // initData must run before initView, because initView reads mGuideItemInfos and
        // mSetupInfo.
        super.init();

        initData();

        initView();
    }

    /**
     * Builds the guide data and reads the intent, then registers the Wi-Fi listeners and starts
     * the opening voice prompt. The null check on the page list keeps it from being rebuilt if
     * this runs again.
     */
    private void initData() {
        mWifiConnectChange = new AtomicBoolean(false);
        mPreview = new AtomicBoolean(false);
        if (mGuideItemInfos == null) {
            mGuideItemInfos = new ArrayList<>();

            // A Chinese system language selects the Chinese screenshots; every other language gets
            // the English ones.
            boolean zh = Locale.getDefault().getLanguage().contains("zh");

            GuideItemInfo guideItem0 = new GuideItemInfo();
            guideItem0.setTextId(SrcStringManager.SRC_addevice_open_Wlan);
            guideItem0.setImageId(zh ? R.mipmap.wlan_pt_bg : R.mipmap.english_wlan_pt_bg);
            mGuideItemInfos.add(guideItem0);

            GuideItemInfo guideItem1 = new GuideItemInfo();
            guideItem1.setTextId(SrcStringManager.SRC_addevice_select_hotspot);
            guideItem1.setImageId(zh ? R.mipmap.wlan_list_bg : R.mipmap.english_wlan_list_bg);
            mGuideItemInfos.add(guideItem1);

            GuideItemInfo guideItem2 = new GuideItemInfo();
            SpannableString passWord = new SpannableString(getSourceString(SrcStringManager.SRC_addevice_connect_hotspot_password));
            String originPw = passWord.toString();
            // Bolds and underlines the last occurrence of the eight-character literal in the text.
            // Text without it is shown plain.
            int index = originPw.lastIndexOf("11111111");
            if (index >= 0) {
                UnderlineSpan underlineSpan = new UnderlineSpan();
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                // The end index is index + 8, so both spans cover exactly the eight characters of
                // the literal.
                passWord.setSpan(styleSpan, index, index + 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                passWord.setSpan(underlineSpan, index, index + 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            guideItem2.setSpannableString(passWord);
            guideItem2.setImageId(zh ? R.mipmap.wlan_password_bg : R.mipmap.english_wlan_password_bg);
            mGuideItemInfos.add(guideItem2);

            GuideItemInfo guideItem3 = new GuideItemInfo();
            guideItem3.setTextId(SrcStringManager.SRC_addevice_connect_success_return);
            guideItem3.setImageId(zh ? R.mipmap.wlan_logo_pt_bg : R.mipmap.english_wlan_logo_pt_bg);
            mGuideItemInfos.add(guideItem3);
        }

        mHandler = new Handler();

        // A null extra switches to unknown-ID mode. The 10 s LAN scan tagged SEARCH_DEVICE_2 is
        // only created here and starts later in startScanDevice, while the device list is
        // requested right away.
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra(BUNDLE_DEVICE_SETUP_INFO);
        if (mSetupInfo == null) {
            mUnknownID = true;
            mLanScanTask = new TaskScanLanDevice(this, DeviceSetupTag.SEARCH_DEVICE_2, 10 * 1000);
            mLanScanTask.setCallback(this);
            getDeviceList();
        }

        mCreateTime = System.currentTimeMillis();
        // 10 s total, with a 5 s tick interval. onTick does nothing, so only onFinish matters.
        mWaitTimer = new WaitTimer(10 * 1000, 5 * 1000);

        if (mReceiver == null) {
            // NETWORK_STATE_CHANGED marks a pending change and, before Lollipop, detects
            // connections. WIFI_STATE_CHANGED only refreshes the SSID label.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            mReceiver = new WiFiStateBroadcastReceiver();
            registerReceiver(mReceiver, intentFilter);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                // Only Wi-Fi transports match, so mobile data coming up does not trigger a check.
                NetworkRequest networkRequest = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
                mNetworkCallback = new ConnectivityManager.NetworkCallback() {

                    // Holds the Network's toString, so repeated onAvailable calls for the same
                    // network are ignored.
                    private String mLastNetId;

                    @Override
                    public void onAvailable(@NonNull Network network) {
                        super.onAvailable(network);
                        String net = network.toString();
                        long time = System.currentTimeMillis() - mCreateTime;
                        if (time < 1000)
                            return;
                        if (net.equals(mLastNetId))
                            return;
                        mLastNetId = net;

                        // onAvailable runs off the main thread. The view work is therefore posted
                        // to mHandler, which was created on the main thread; once onDestroy nulls
                        // it, nothing is posted.
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    receiveWifiConnected();
                                }
                            });
                        }
                    }
                };
                mConnectivityManager.registerNetworkCallback(networkRequest, mNetworkCallback);
            }
        }

        // Taken from the application context; the reference is dropped in onDestroy.
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // The voice language comes from LocaleUtil, not Locale.getDefault as the images do.
        // Chinese and English get a two-clip chain, and any other language gets no audio.
        String language = LocaleUtil.getInstance().getLocale().getLanguage();
        if (language.contains("zh")) {
            // When the opening clip finishes, the page-0 prompt plays, which is the same clip
            // onPageChange(0) uses.
            playSound(R.raw.connect_device_ap_and_goback_app, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playSound(R.raw.select_wifi_on_settings);
                }
            });
        } else if (language.contains("en")) {
            playSound(R.raw.en_connect_device_ap_and_goback_app, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playSound(R.raw.en_select_wifi_on_settings);
                }
            });
        }
    }

    private void initView() {
        // In right-to-left locales the back arrow image is turned 180 degrees so it points the
        // right way.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            mTitleIv.setRotation(180);
        }

        mTitleTv.setText(SrcStringManager.SRC_adddevice_network_configuration);

        mDescriptionTv.setText(SrcStringManager.SRC_adddevice_connect_mobile_device_hotspot);
        mSettingTv.setText(SrcStringManager.SRC_adddevice_go_to_set);

        // The ODM style switches to a white title bar with a dark arrow, text and status bar.
        if (ListConstants.ODM_STYLE) {
            mTitleFl.setBackgroundColor(Color.WHITE);
            mTitleTv.setTextColor(getResources().getColor(R.color.src_titlebar_txcolor));
            mTitleIv.setImageResource(R.mipmap.arrow_left);
            if (StatusBarUtils.isStatusBarEnable(this)) {
                StatusBarUtils.setRootViewFitsSystemWindows(this, true);
                StatusBarUtils.setTranslucentStatus(this);
                StatusBarUtils.setStatusBarColor(this, Color.WHITE);
                StatusBarUtils.setStatusBarDarkTheme(this, true);
            }
        }

        // Horizontal pager. PagerSnapHelper settles the list on one page after each fling.
        mGuideRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        GuideAdapter adapter = new GuideAdapter(this);
        adapter.setOnItemClickListener(this);
        mGuideRv.setAdapter(adapter);
        adapter.setGuideInfos(mGuideItemInfos);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mGuideRv);

        // The decoration sizes every page so that neighbours peek in at the sides; its width also
        // drives the scroll math below.
        mItemDecoration = new GuideItemDecoration(this);
        mGuideRv.addItemDecoration(mItemDecoration);

        mGuideRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // mTotalX is the total scroll in reading direction. Off-centre pages sit at scale 0.93
            // and alpha 0.5. mLastPosition is the last announced page and starts at -1, so the
            // first settle always announces.
            private int mTotalX = 0;
            private float mScale = 0.93f;
            private float mAlpha = 0.5f;
            private int mLastPosition = -1;
            private boolean mRtl = false;

            {
                if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                    //从右到左的语言环境
                    mRtl = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dx is negated in right-to-left layouts, so mTotalX grows as the user moves
                // forward in either direction.
                int move = mRtl ? -dx : dx;
                mTotalX += move;

                // The current page and how far past it the scroll is. With a stride of 1000 px and
                // mTotalX of 2300, selected is 2 and offset is 300.
                int selected = mTotalX / mItemDecoration.getItemWidth();
                int offset = mTotalX % mItemDecoration.getItemWidth();
                int count = recyclerView.getAdapter().getItemCount();
                if (count > 1) {
                    View view = recyclerView.getLayoutManager().findViewByPosition(selected);
                    // A zero offset means a page is exactly centred. That page is set to full size
                    // and opacity, and whichever neighbours exist are set to 0.93 and 0.5.
                    if (offset == 0) {
                        if (view != null) {
                            view.setScaleY(1);
                            view.setAlpha(1);
                        }

                        if (selected == 0) {
                            view = recyclerView.getLayoutManager().findViewByPosition(selected + 1);
                            if (view != null) {
                                view.setScaleY(mScale);
                                view.setAlpha(mAlpha);
                            }
                        } else if (selected == count - 1) {
                            view = recyclerView.getLayoutManager().findViewByPosition(selected - 1);
                            if (view != null) {
                                view.setScaleY(mScale);
                                view.setAlpha(mAlpha);
                            }
                        } else {
                            view = recyclerView.getLayoutManager().findViewByPosition(selected + 1);
                            if (view != null) {
                                view.setScaleY(mScale);
                                view.setAlpha(mAlpha);
                            }

                            view = recyclerView.getLayoutManager().findViewByPosition(selected - 1);
                            if (view != null) {
                                view.setScaleY(mScale);
                                view.setAlpha(mAlpha);
                            }
                        }
                    } else {
                        // The outgoing page shrinks and fades linearly with offset while the next
                        // page grows. At offset 300 of 1000, the outgoing page gets scale 1 − 0.3
                        // × 0.07 = 0.979 and alpha 1 − 0.3 × 0.5 = 0.85. The next page gets 0.93 +
                        // 0.021 = 0.951 and 0.5 + 0.15 = 0.65.
                        if (dx > 0) {
                            float scale = 1 - ((offset * 1.0f) / mItemDecoration.getItemWidth()) * (1 - mScale);
                            float alpha = 1 - ((offset * 1.0f) / mItemDecoration.getItemWidth()) * (1 - mAlpha);
                            if (view != null) {
                                view.setScaleY(scale);
                                view.setAlpha(alpha);
                            }

                            view = recyclerView.getLayoutManager().findViewByPosition(selected + 1);
                            scale = mScale + ((offset * 1.0f) / mItemDecoration.getItemWidth()) * (1 - mScale);
                            alpha = mAlpha + ((offset * 1.0f) / mItemDecoration.getItemWidth()) * (1 - mAlpha);
                            if (view != null) {
                                view.setScaleY(scale);
                                view.setAlpha(alpha);
                            }
                        } else {
                            // When dx is not positive, the current page is scaled by the remaining
                            // fraction, so it returns to full size as the offset falls toward 0.
                            // At offset 300 of 1000 this gives 0.93 + 0.7 × 0.07 = 0.979.
                            float scale = mScale + (1 - ((offset * 1.0f) / mItemDecoration.getItemWidth())) * (1 - mScale);
                            float alpha = mAlpha + (1 - ((offset * 1.0f) / mItemDecoration.getItemWidth())) * (1 - mAlpha);
                            if (view != null) {
                                view.setScaleY(scale);
                                view.setAlpha(alpha);
                            }

                            view = recyclerView.getLayoutManager().findViewByPosition(selected + 1);
                            scale = mScale + ((offset * 1.0f) / mItemDecoration.getItemWidth()) * (1 - mScale);
                            alpha = mAlpha + ((offset * 1.0f) / mItemDecoration.getItemWidth()) * (1 - mAlpha);
                            if (view != null) {
                                view.setScaleY(scale);
                                view.setAlpha(alpha);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Once scrolling stops, the settled page is found from the visible range. A single
                // visible page is used as is, and an even index sum gives the midpoint, so pages 1
                // to 3 give 2. An odd sum gives 0 when the first visible page is 0 (pages 0 and 1
                // give 0), and the last visible page otherwise (pages 2 and 3 give 3).
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int position1 = layoutManager.findFirstVisibleItemPosition();
                    int position2 = layoutManager.findLastVisibleItemPosition();
                    if (position1 == position2) {
                        if (position1 != mLastPosition) {
                            onPageChange(position1);
                            mLastPosition = position1;
                        }
                    } else {
                        int center;
                        if ((center = position1 + position2) % 2 == 0) {
                            center = center / 2;
                            if (center != mLastPosition) {
                                onPageChange(center);
                                mLastPosition = center;
                            }
                        } else {
                            if (position1 == 0) {
                                if (position1 != mLastPosition) {
                                    onPageChange(0);
                                    mLastPosition = position1;
                                }
                            } else {
                                if (position2 != mLastPosition) {
                                    onPageChange(position2);
                                    mLastPosition = position2;
                                }
                            }
                        }
                    }
                }
            }
        });

        // Labels for the four steps of the progress view, resolved to strings in the same order.
        int[] contentIds = new int[]{
                SrcStringManager.SRC_adddevice_scan_code_nav,
                SrcStringManager.SRC_adddevice_even_hotspot_nav,
                SrcStringManager.SRC_adddevice_select_add_nav,
                SrcStringManager.SRC_completion
        };
        String[] texts = new String[contentIds.length];
        for (int i = 0; i < contentIds.length; i++) {
            texts[i] = getSourceString(contentIds[i]);
        }
        mProcessPv.setTexts(texts);

        /* 二维码配网隐藏导航栏 */
        if (mSetupInfo != null) {
            // In unknown-ID mode mSetupInfo is null here, so the progress bar stays visible.
            if (mSetupInfo.getCodeExtra() != null) {
                if (mSetupInfo.getCodeExtra().hasAbilityQrPairing()) {
                    mProcessPv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Plays the voice prompt for the guide page at index 0 to 3 in Chinese or English. Any other
     * index or language plays nothing.
     */
    private void onPageChange(int index) {
        String language = LocaleUtil.getInstance().getLocale().getLanguage();
        switch (index) {
            case 0:
                if (language.contains("zh")) {
                    playSound(R.raw.select_wifi_on_settings);
                } else if (language.contains("en")) {
                    playSound(R.raw.en_select_wifi_on_settings);
                }
                break;

            case 1:
                if (language.contains("zh")) {
                    playSound(R.raw.select_wifi_start_with_ipc);
                } else if (language.contains("en")) {
                    playSound(R.raw.en_select_wifi_start_with_ipc);
                }
                break;

            case 2:
                if (language.contains("zh")) {
                    playSound(R.raw.connect_device_ap);
                } else if (language.contains("en")) {
                    playSound(R.raw.en_connect_device_ap);
                }
                break;

            case 3:
                if (language.contains("zh")) {
                    playSound(R.raw.connect_success_return_eseecloud);
                } else if (language.contains("en")) {
                    playSound(R.raw.en_connect_success_return_eseecloud);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // While paused, navigation is deferred through mDelayTask, loading is dismissed, and the
        // LAN scan is stopped (only in unknown-ID mode).
        super.onPause();
        mFocused = false;
        dismissLoading();
        stopScanDevice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFocused = true;
        // A deferred task takes priority and runs in place of the checks below, then is cleared so
        // it runs only once.
        if (mDelayTask != null) {
            mDelayTask.doTask(this);
            mDelayTask = null;
        } else {
            // The return value is ignored; the call only refreshes the current-network label.
            connectedSSIDHasChange();
            // Already on the device's network: show loading and check after DELAY_TIME, 1.5 s
            // later.
            if (DeviceTool.isConnectOnIPC(this)) {
                dismissNoConnectDeviceTip();
                showLoading(false);
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doWiFiChangeCheck();
                        }
                    }, DELAY_TIME);
                }
            } else if (mWifiConnectChange.get()) {
                if (mWifiManager == null) {
                    dismissNoConnectDeviceTip();
                    showLoading(false);
                    mWaitCheckWiFi = true;
                    if (mWaitTimer != null) {
                        mWaitTimer.start();
                    }
                } else {
                    if (mWifiManager.isWifiEnabled()) {
                        dismissNoConnectDeviceTip();
                        showLoading(false);
                        mWaitCheckWiFi = true;
                        if (mWaitTimer != null) {
                            mWaitTimer.start();
                        }
                    }
                }
            }
        }
    }

    /**
     * Releases the tasks, unregisters both Wi-Fi listeners and cancels the timer. Nulling mHandler
     * makes any later callback skip its post, since each one checks for null first.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mGuideItemInfos != null) {
            mGuideItemInfos.clear();
            mGuideItemInfos = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mScanLanTask != null) {
            mScanLanTask.release();
            mScanLanTask = null;
        }

        if (mLanScanTask != null) {
            mLanScanTask.release();
            mLanScanTask = null;
        }

        if (mListTask != null) {
            mListTask.release();
            mListTask = null;
        }

        if (mDeviceInfos != null) {
            mDeviceInfos.clear();
            mDeviceInfos = null;
        }

        mWifiManager = null;
        dismissNoConnectDeviceTip();
        mNoConnectDialog = null;

        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        // mConnectivityManager is non-null only if the callback was registered, so unregistering
        // here is paired with the registration in initData.
        if (mConnectivityManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
            mNetworkCallback = null;
            mConnectivityManager = null;
        }

        if (mWaitTimer != null) {
            mWaitTimer.cancel();
            mWaitTimer = null;
        }
    }

    /**
     * The back arrow finishes the activity unless onBackClicked consumes the click; the settings
     * text opens the system Wi-Fi settings.
     */
    @OnClick({2131493502, 2131493413})
    public void onViewClicked(View view) {
         int viewId = view.getId();
         if (viewId == R.id.title_iv) {
             if (!onBackClicked()) {
                 finish();
             }
         } else if (viewId == R.id.setting_tv) {
             startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
         }
    }

    /**
     * Tapping a page scrolls to it. After snapping, onScrollStateChanged announces that page's
     * prompt.
     */
    @Override
    public void itemClicked(int position, GuideItemInfo itemInfo) {
        mGuideRv.smoothScrollToPosition(position);
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object result, boolean changed) {
        super.onTaskChanged(tag, result, changed);
        // SEARCH_DEVICE_1 is the device query made with a known ID, so mSetupInfo is already set.
        // A non-null result replaces it, and a null result keeps the original.
        if (tag == DeviceSetupTag.SEARCH_DEVICE_1) {
            if (result != null) {
                mSetupInfo = (DeviceSetupInfo) result;
            }

            dismissLoading();
            // QR-pairing devices, and serial IDs starting with "JAB", go to the reset page; every
            // other device goes to the preview.
            if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().hasAbilityQrPairing()) {
                /* 二维码配网,跳转至引导重置界面 */
                gotoBatteryResetPage();
            } else {
                String serialId = mSetupInfo.getSerialId();
                if (!TextUtils.isEmpty(serialId) && serialId.startsWith("JAB")) {
                    gotoBatteryResetPage();
                } else {
                    gotoPreviewPage();
                }
            }
        } else if (tag == DeviceSetupTag.SEARCH_DEVICE_2) {
            // Each scan result is handled on the main thread, and only while the scan runs. The
            // running flag is checked again inside, because an earlier posted result may already
            // have stopped the scan. Only single-channel devices are accepted, and the first one
            // accepted ends the scan.
            if (mUnknownID) {
                if (mHandler != null && mScanTaskRunning) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                LanDeviceInfo deviceInfo = AddCommonDeviceActivity.convertToLanDeviceInfo(result);
                                if (deviceInfo == null) {
                                    return;
                                }

                                // An ID extracted from the device ID, when non-empty, overrides
                                // the eseeId from the scan.
                                String eseeId = DeviceTool.getEseeIdFromSSID(deviceInfo.getDeviceID());
                                if (!TextUtils.isEmpty(eseeId)) {
                                    deviceInfo.setEseeId(eseeId);
                                }
                                if (deviceInfo.getChannelCount() == 1) {
                                    if (mScanTaskRunning) {
                                        stopScanDevice();
                                        addCommonDevice(deviceInfo);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            }
        } else if (tag == DeviceSetupTag.GET_DEVICE_LIST) {
            // A null list is stored as empty, so the duplicate check runs over nothing. A null
            // result leaves mDeviceInfos null.
            if (mUnknownID) {
                DeviceListInfo listInfo = (DeviceListInfo) result;
                if (listInfo != null) {
                    mDeviceInfos = listInfo.getList();
                    if (mDeviceInfos == null) {
                        mDeviceInfos = new ArrayList<>();
                    }
                }
            }
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object result) {
        // Errors stop loading for both searches. A failed list fetch leaves an empty list, so
        // duplicates go unchecked.
        super.onTaskError(tag, result);
        if (tag == DeviceSetupTag.SEARCH_DEVICE_1) {
            dismissLoading();
        } else if (tag == DeviceSetupTag.SEARCH_DEVICE_2) {
            if (mUnknownID) {
                dismissLoading();
                mScanTaskRunning = false;
            }
        } else if (tag == DeviceSetupTag.GET_DEVICE_LIST) {
            if (mUnknownID) {
                mDeviceInfos = new ArrayList<>();
            }
        }
    }

    /**
     * Returns true once a limit is reached and defers to the base class otherwise. For
     * SEARCH_DEVICE_1 the limit is twice mScanLanTask's timeout duration. For SEARCH_DEVICE_2 in
     * unknown-ID mode, consume + 5 ≥ 10000 holds from 9995 ms on.
     */
    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object extra, long consume) {
        if (tag == DeviceSetupTag.SEARCH_DEVICE_1) {
            if (consume >= mScanLanTask.getTimeoutDuration() * 2L) {
                dismissLoading();
                return true;
            }
        } else if (tag == DeviceSetupTag.SEARCH_DEVICE_2) {
            if (mUnknownID) {
                if (consume + 5 >= DELAY_TIME_SEARCH) {
                    dismissLoading();
                    mScanTaskRunning = false;
                    return true;
                }
            }
        } else if (tag == DeviceSetupTag.GET_DEVICE_LIST) {
            if (mUnknownID) {
                mDeviceInfos = new ArrayList<>();
            }
        }
        return super.onTaskTimeout(tag, extra, consume);
    }

    /**
     * Empty override, so nothing is bound here; the back arrow is handled in onViewClicked.
     */
    @Override
    protected void bindBack() {

    }

    /**
     * Queries the known device through its hotspot. The task tagged SEARCH_DEVICE_1 is created on
     * first use with 5000 as its third argument. A run already in progress is stopped and
     * re-executed with a first argument of 1000 instead of 0.
     */
    private void getDeviceInfoByDeviceWifi() {
        if (mNoConnectDialog != null && mNoConnectDialog.isShowing()) {
            mNoConnectDialog.dismiss();
        }

        if (mScanLanTask == null) {
            mScanLanTask = new TaskScanLanDevice(this, DeviceSetupTag.SEARCH_DEVICE_1, 2500 * 2);
            mScanLanTask.setCallback(this);
        } else {
            if (mScanLanTask.isRunning()) {
                mScanLanTask.requestStop();
                mScanLanTask.exec(1000, mSetupInfo, true, false, false, false);
                return;
            }
        }

        mScanLanTask.exec(0, mSetupInfo, true, false, false, false);
    }

    /**
     * Opens the preview at most once. The private info is cleared first; the activity then leaves
     * with CLEAR_TOP right away when focused, or leaves on the next onResume otherwise.
     */
    private void gotoPreviewPage() {
        if (mSetupInfo == null) {
            return;
        }

        if (mPreview.get()) {
            return;
        } else {
            mPreview.set(true);
        }

        mSetupInfo.setPrivateInfo(null);

        if (mFocused) {
            Intent intent = new Intent(this, PreViewDeviceVideoActivity.class);
            intent.putExtra(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            mDelayTask = new DelayTask() {
                @Override
                public void doTask(Context context) {
                    Intent intent = new Intent(context, PreViewDeviceVideoActivity.class);
                    intent.putExtra(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            };
        }
    }

    private void gotoQrPairSetting() {
        if (mSetupInfo == null) {
            return;
        }
        if (mPreview.get()) {
            return;
        } else {
            mPreview.set(true);
        }

        mSetupInfo.setPrivateInfo(null);

        if (mFocused) {
            Intent intent = new Intent(this, AddQrPairDeviceSuccessActivity.class);
            intent.putExtra(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo);
            intent.putExtra("bundle_local_mode", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            mDelayTask = new DelayTask() {
                @Override
                public void doTask(Context context) {
                    Intent intent = new Intent(SearchGuidedActivity.this, AddQrPairDeviceSuccessActivity.class);
                    intent.putExtra(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo);
                    intent.putExtra("bundle_local_mode", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            };
        }

    }

    /**
     * Same guards and deferral as gotoPreviewPage, but it opens the reset page without CLEAR_TOP.
     */
    private void gotoBatteryResetPage() {
        if (mSetupInfo == null) {
            return;
        }

        if (mPreview.get()) {
            return;
        } else {
            mPreview.set(true);
        }

        mSetupInfo.setPrivateInfo(null);

        if (mFocused) {

            Intent intent = new Intent(this, ResetQrPairDeviceActivity.class);
            intent.putExtra(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo);
            startActivity(intent);
            finish();
        } else {
            mDelayTask = new DelayTask() {
                @Override
                public void doTask(Context context) {
                    Intent intent = new Intent(context, ResetQrPairDeviceActivity.class);
                    intent.putExtra(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo);
                    startActivity(intent);
                    finish();
                }
            };
        }
    }

    /**
     * Turns a scanned LAN device into setup info and routes it. A device whose eseeId matches one
     * in the account list only gets a toast, and loading is dismissed.
     */
    private void addCommonDevice(LanDeviceInfo deviceInfo) {
        if (mDeviceInfos != null) {
            for (DeviceInfo bean : mDeviceInfos) {
                if (!TextUtils.isEmpty(bean.getEseeid())) {
                    if (bean.getEseeid().equals(deviceInfo.getEseeId())) {
                        dismissLoading();
                        showToast(SrcStringManager.SRC_addDevice_already_exists);
                        return;
                    }
                }
            }
        }

        mSetupInfo = new DeviceSetupInfo();
        mSetupInfo.setEseeId(deviceInfo.getEseeId());
        mSetupInfo.setChannelCount(deviceInfo.getChannelCount());
        mSetupInfo.setDeviceType(deviceInfo.getDeviceType());
        mSetupInfo.setDeviceId(deviceInfo.getDeviceID());
        // The serial is "JA" plus the device ID, so an ID of "B123" gives "JAB123", which goes to
        // the battery reset page below.
        mSetupInfo.setSerialId("JA" + deviceInfo.getDeviceID());
        // Replaces the type copied from the scan just above: 0 by default, or 46 for device IDs
        // starting with "F".
        mSetupInfo.setDeviceType(0);
        if (!TextUtils.isEmpty(deviceInfo.getDeviceID())) {
            if (deviceInfo.getDeviceID().startsWith("F")) {
                mSetupInfo.setDeviceType(46);
            }
        }
        DeviceHelper.handleMulticastData(deviceInfo, mSetupInfo);

        // Login fields get fixed defaults before routing.
        mSetupInfo.setDeviceUser("admin");
        mSetupInfo.setDevicePassword("");
        String serialId = mSetupInfo.getSerialId();
        if (!TextUtils.isEmpty(serialId) && serialId.startsWith("JAB")) {
            gotoBatteryResetPage();
        } else {
            gotoPreviewPage();
        }
    }

    /**
     * Starts the unknown-ID LAN scan. Repeated calls are no-ops while the flag is set, and the
     * task is started only if it is not already running.
     */
    private void startScanDevice() {
        if (mUnknownID) {
            if (mScanTaskRunning) {
                return;
            }
            mScanTaskRunning = true;
            if (mLanScanTask != null && !mLanScanTask.isRunning()) {
                mLanScanTask.exec(0, null, true, false, false, false);
            }
        }
    }

    /**
     * Clears the running flag first, so results already posted are dropped, then asks the task to
     * stop.
     */
    private void stopScanDevice() {
        if (!mUnknownID) {
            return;
        }
        mScanTaskRunning = false;
        if (mLanScanTask != null && mLanScanTask.isRunning()) {
            mLanScanTask.requestStop();
        }
    }

    /**
     * Shows the current SSID and returns whether the label text changed. A null result, or an SSID
     * containing "unknown ssid", empties and hides the label; this counts as a change only if it
     * had text before.
     */
    private boolean connectedSSIDHasChange() {
        boolean ret;
        Object[] ssid = NetworkUtil.getCurrentConnectWifi(this);
        if (ssid != null && !((String) ssid[0]).contains("unknown ssid")) {
            String text = String.format(getSourceString(SrcStringManager.SRC_addevice_current_network) + "%1$s", ssid[0]);
            ret = !text.equals(mWifiTv.getText().toString());
            mWifiTv.setText(text);
            mWifiTv.setVisibility(View.VISIBLE);
        } else {
            ret = !TextUtils.isEmpty(mWifiTv.getText().toString());
            mWifiTv.setText("");
            mWifiTv.setVisibility(View.INVISIBLE);
        }
        return ret;
    }

    /**
     * The dialog is built and styled once, right after its first show(); later calls only show it
     * again if it is hidden.
     */
    private void showNoConnectDeviceTip() {
        if (mNoConnectDialog == null) {
            mNoConnectDialog = new CommonTipDialog(this);
            mNoConnectDialog.show();
            mNoConnectDialog.mTitleTv.setVisibility(View.VISIBLE);
            mNoConnectDialog.mTitleTv.setText(SrcStringManager.SRC_cloud_tips_cozy);
            mNoConnectDialog.mTitleTv.setTextSize(16);
            mNoConnectDialog.mTitleTv.setTextColor(getResources().getColor(R.color.src_text_c2));
            mNoConnectDialog.setTitleTopMargin(14);
            mNoConnectDialog.mContentTv.setText(SrcStringManager.SRC_addevice_disconnect_hotspot);
            mNoConnectDialog.setContentMargins(35, 21, 35, 23);
            mNoConnectDialog.hideCancelBtn();
            mNoConnectDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
        }
        if (!mNoConnectDialog.isShowing()) {
            mNoConnectDialog.show();
        }
    }

    private void dismissNoConnectDeviceTip() {
        if (mNoConnectDialog != null && mNoConnectDialog.isShowing()) {
            mNoConnectDialog.dismiss();
        }
    }

    /**
     * Fetches only while mDeviceInfos is null, and restarts a run already in progress.
     * mAccessToken is an inherited field.
     */
    private void getDeviceList() {
        if (mListTask == null) {
            mListTask = new TaskRequestDeviceList(this, DeviceSetupTag.GET_DEVICE_LIST, 0);
            mListTask.setCallback(this);
        }
        if (mListTask != null && mDeviceInfos == null) {
            if (mListTask.isRunning()) {
                mListTask.requestStop();
            }
            mListTask.exec(0, mAccessToken, null, true);
        }
    }

    /**
     * Ends any timer-bounded wait and clears the pending-change flag. On the device's network it
     * scans the LAN in unknown-ID mode, or queries the known device otherwise. Off it, loading is
     * dismissed and the no-connection tip is shown.
     */
    private void doWiFiChangeCheck() {
        if (mWaitCheckWiFi) {
            mWaitCheckWiFi = false;
            if (mWaitTimer != null) {
                mWaitTimer.cancel();
            }
        }

        if (mWifiConnectChange.get()) {
            mWifiConnectChange.set(false);
        }

        if (DeviceTool.isConnectOnIPC(this)) {
            if (mUnknownID) {
                startScanDevice();
            } else {
                getDeviceInfoByDeviceWifi();
            }
        } else {
            dismissLoading();
            showNoConnectDeviceTip();
        }
    }

    /**
     * Handles a Wi-Fi connection from either listener. It ignores the first second and any time
     * after the hand-off, and refreshes the label. It then checks right away when focused, or
     * defers to onResume.
     */
    private void receiveWifiConnected() {
        long dur = System.currentTimeMillis() - mCreateTime;
        if (dur < 1000) {
            return;
        }

        if (mPreview.get()) {
            return;
        }

        connectedSSIDHasChange();

        if (mFocused) {
            dismissNoConnectDeviceTip();
            showLoading(false);
            doWiFiChangeCheck();
        } else {
            mDelayTask = new DelayTask() {
                @Override
                public void doTask(Context context) {
                    dismissNoConnectDeviceTip();
                    showLoading(false);
                    doWiFiChangeCheck();
                }
            };
        }
    }

    /**
     * Any loading dismissal also clears the pending change, so the next onResume starts no wait
     * until a new change arrives.
     */
    @Override
    protected void onLoadingDismiss() {
        super.onLoadingDismiss();
        mWifiConnectChange.set(false);
    }

    /**
     * Listens for Wi-Fi broadcasts. Before Lollipop it also detects connections, which the network
     * callback handles on newer versions.
     */
    private class WiFiStateBroadcastReceiver extends BroadcastReceiver {

        /**
         * Last connectivity state seen, used only before Lollipop; it is null until the first
         * event.
         */
        private AtomicBoolean mState;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                long dur = System.currentTimeMillis() - mCreateTime;
                if (dur < 1000) {
                    return;
                }

                // Set for every network state change after the first second, on any SDK version.
                mWifiConnectChange.set(true);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (info == null) {
                        return;
                    }

                    // Only a transition to connected, or a first event that is already connected,
                    // reaches receiveWifiConnected; repeated identical states are ignored.
                    boolean connected = info.isConnected();

                    if (mState == null) {
                        mState = new AtomicBoolean(connected);
                        if (connected)
                            receiveWifiConnected();
                    } else {
                        if (mState.get() != connected) {
                            mState.set(connected);
                            if (connected)
                                receiveWifiConnected();
                        }
                    }
                }
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                // Turning Wi-Fi off refreshes the label, which hides it because there is no SSID.
                if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                    if (isFinishing()) {
                        return;
                    }
                    connectedSSIDHasChange();
                }
            }
        }
    }

    /**
     * Ends the loading started in onResume after 10 s, if no connection check has run by then.
     */
    private class WaitTimer extends CountDownTimer {

        public WaitTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (mWaitCheckWiFi) {
                dismissLoading();
                if (mWifiConnectChange.get()) {
                    mWifiConnectChange.set(false);
                }
            }
        }
    }

    /**
     * Work to run on the next onResume when it arrives while the activity is not focused.
     */
    public interface DelayTask {
        void doTask(Context context);
    }

    /**
     * Sizes the guide pages in a peeking pager. The first page gets 22 + 31 = 53 dp on the leading
     * side and 11 dp on the trailing side, and the last page the reverse. Middle pages get 11 dp
     * on each side, so adjacent pages are always 22 dp apart.
     */
    public class GuideItemDecoration extends RecyclerView.ItemDecoration {

        private float mPageMargin = 22;
        private float mLeftPageVisibleWidth = 31;
        private int mItemWidth;
        private int mItemHeight;
        private Context mContext;

        private boolean mRtl;

        public GuideItemDecoration(Context context) {
            mItemWidth = -1;
            mItemHeight = -1;
            mContext = context;
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                //从右到左的语言环境
                mRtl = true;
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            int count = parent.getAdapter().getItemCount();
            int itemSpace = 0;
            // Computed once, from the first measured parent, as the parent width minus 2 × 53 dp;
            // -1 marks it as not yet known.
            if (mItemWidth == -1) {
                mItemWidth = parent.getWidth() - (int) DisplayUtil.dip2px(mContext, (mLeftPageVisibleWidth + mPageMargin) * 2);
            }

            if (mItemHeight == -1) {
                mItemHeight = parent.getHeight();
            }

            int leftSpace, rightSpace;
            if (position == 0) {
                leftSpace = (int) DisplayUtil.dip2px(mContext, mPageMargin + mLeftPageVisibleWidth);
                rightSpace = (int) DisplayUtil.dip2px(mContext, mPageMargin / 2.0f);
            } else if (position == (count - 1)) {
                leftSpace = (int) DisplayUtil.dip2px(mContext, mPageMargin / 2.0f);
                rightSpace = (int) DisplayUtil.dip2px(mContext, mPageMargin + mLeftPageVisibleWidth);
            } else {
                leftSpace = (int) DisplayUtil.dip2px(mContext, mPageMargin / 2.0f);
                rightSpace = (int) DisplayUtil.dip2px(mContext, mPageMargin / 2.0f);
            }

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            // In right-to-left layouts the leading and trailing margins swap sides.
            if (mRtl) {
                layoutParams.setMargins(rightSpace, itemSpace, leftSpace, itemSpace);
            } else {
                layoutParams.setMargins(leftSpace, itemSpace, rightSpace, itemSpace);
            }

            // Every page gets the same width, so the scroll listener can divide by a single
            // stride.
            layoutParams.width = mItemWidth;

            view.setLayoutParams(layoutParams);
        }

        /**
         * The stride between page starts is the page width plus the 22 dp gap, that is, parent
         * width minus 84 dp. It returns 22 dp − 1 if called before the first layout.
         */
        public int getItemWidth() {
            return (int) DisplayUtil.dip2px(mContext, mPageMargin) + mItemWidth;
        }

        public int getItemHeight() {
            return mItemHeight;
        }
    }
}

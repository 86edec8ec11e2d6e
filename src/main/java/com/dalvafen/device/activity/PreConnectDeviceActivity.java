/*
 * Guides the user to join the device's own WiFi in the system settings, then searches the LAN for
 * the device and either opens the video preview page or finishes with RESULT_OK. Tapping the
 * setting text opens the WiFi settings and clears the mReturned and mConnectDeviceWifi flags. Two
 * paths can then start the search in getDeviceInfoByDeviceWifi. One is the WiFi broadcast
 * listener, once the user has returned. The other is a check posted two seconds after
 * onActivityResult, which does nothing if mConnectDeviceWifi shows the listener already did it.
 * Search results come back through onTaskChanged for SEARCH_DEVICE_1. If the activity is not in
 * the foreground, navigation is parked in mDelayTask until onResume.
 */
package com.dalvafen.device.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.base.DeviceTaskActivity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.receiver.wifi.WifiConnectReceive;
import com.dalvafen.device.receiver.wifi.WifiEventReceiver;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.wifi.TaskScanLanDevice;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.weight.CenterAlignImageSpan;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Locale;

@Route("com.dalvafen.device.activity.PreConnectDeviceActivity")
public class PreConnectDeviceActivity extends DeviceTaskActivity {

    private static final String TAG = "PreConnectDeviceActivity";
    /**
     * Extra key for the serialized DeviceSetupInfo; it is read on entry and reused to pass the
     * updated info to PreViewDeviceVideoActivity.
     */
    public static final String BUNDLE_DEVICE_SETUP_INFO = "bundle_device_setup_info";
    /**
     * Extra key for a boolean that defaults to true; false makes a successful search finish with
     * RESULT_OK instead of opening the preview.
     */
    public static final String BUNDLE_AUTO_PREVIEW = "bundle_auto_preview";


    @BindView(R2.id.tip_1_tv)
    TextView mTip1Tv;
    @BindView(R2.id.tip_2_tv)
    TextView mTip2Tv;
    @BindView(R2.id.tip_3_tv)
    TextView mTip3Tv;

    @BindView(R2.id.tip_4_tv)
    TextView mTip4Tv;

    @BindView(R2.id.tip_1_iv)
    ImageView mTip1Iv;
    @BindView(R2.id.setting_tv)
    TextView mSettingTv;


    /**
     * Main-thread handler that runs the delayed post-settings check; its callbacks are removed and
     * it is nulled in onDestroy.
     */
    private Handler mHandler;
    private WifiManager mWifiManager;


    private boolean mReturned;//true once the user came back from the WiFi settings page
    private boolean mConnectDeviceWifi;//true once the phone is connected to the device's WiFi

    /**
     * Created on the first search and reused for later ones; released in onDestroy.
     */
    private BaseTask mScanLanTask;


    /**
     * The broadcast receiver actually registered with the system; it forwards WiFi events to
     * mWiFiStateReceiver, which is set as its listener.
     */
    private WifiEventReceiver mWifiEventReceiver;
    private WiFiStateReceiver mWiFiStateReceiver;


    /**
     * Navigation to the preview page deferred while the activity was paused; onResume runs it once
     * and clears it.
     */
    private DelayTask mDelayTask;
    /**
     * True between onResume and onPause; gotoPreviewPage uses it to choose between navigating now
     * and deferring to onResume.
     */
    private boolean mFocused;
    /**
     * Set by the first gotoPreviewPage call so that later search results cannot open the preview
     * page a second time.
     */
    private boolean mPreview;
    private boolean mAutoPreview;


    private class WiFiStateReceiver extends WifiConnectReceive {

        public WiFiStateReceiver(Context context) {
            super(context);
        }

        @Override
        public void onWifiConnected(Intent intent, NetworkInfo currentNetwork) {
            super.onWifiConnected(intent, currentNetwork);
            // mReturned is false from the settings tap until onActivityResult, so connection
            // changes made while the settings page is open do not start a search.
            if (!mReturned) {
                return;
            }

            // Only a connection to the device's WiFi counts; setting the flag stops the delayed
            // check in onActivityResult from starting a second search.
            if (DeviceTool.isConnectOnIPC(PreConnectDeviceActivity.this)) {
                mConnectDeviceWifi = true;
                showLoading(false);
                getDeviceInfoByDeviceWifi();
            }
        }
    }

    /**
     * Ties the settings launch in onSettingClicked to the branch in onActivityResult.
     */
    private static final int REQUEST_SETTING_CODE = 0x123;

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_preconnect_device;
    }

    @Override
    protected void init() {
        super.init();
        initData();
        initView();
    }

    private void initData() {
        mHandler = new Handler();
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // May be null when the extra is missing; gotoPreviewPage then returns without navigating.
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra(BUNDLE_DEVICE_SETUP_INFO);

        mAutoPreview = getIntent().getBooleanExtra(BUNDLE_AUTO_PREVIEW, true);

        // Registration happens once per receiver instance, and onDestroy unregisters it.
        if (mWiFiStateReceiver == null) {
            mWiFiStateReceiver = new WiFiStateReceiver(this);
            mWiFiStateReceiver.init();

            mWifiEventReceiver = new WifiEventReceiver();
            mWifiEventReceiver.setListener(mWiFiStateReceiver);

            IntentFilter filter = new IntentFilter();
            // Both network-state and supplicant-state broadcasts are delivered to
            // WifiEventReceiver.
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
            registerReceiver(mWifiEventReceiver, filter);
        }

    }

    private void initView() {
        bindBack();


        setBaseTitle(getSourceString(SrcStringManager.SRC_adddevice_network_configuration));

        // Tips 1 and 3 are built with an "[icon]" marker that the layout listener below replaces
        // with an image span.
        final String tip1 = getSourceString(SrcStringManager.SRC_addevice_input_phone_set) + "[icon]" + getSourceString(SrcStringManager.SRC_addevice_wireless_network);
        final String tip2 = getSourceString(SrcStringManager.SRC_addevice_select_IPC_wlan);
        final String tip3 = getSourceString(SrcStringManager.SRC_addevice_return_app) + "[icon]" + getSourceString(SrcStringManager.SRC_adddevice_return_APP_icon);

        //replace the "[icon]" placeholders of tips 1 and 3 with the WiFi icon, sized to the text views once laid out
        mTip1Tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener can fire before the view has a size; it waits for a positive height
                // and then removes itself, so the spans are applied once.
                if (mTip1Tv.getHeight() > 0) {
                    mTip1Tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);


                    // The span covers the 6 characters of "[icon]". For example, a 5-character
                    // prefix puts the marker at 5, and the span runs from 5 to 11.
                    int indexOne = tip1.indexOf("[icon]");

                    Drawable drawable = getResources().getDrawable(R.mipmap.wangluo_wifi_icon);
                    // The icon is as wide as the view is tall, and its height is the view height
                    // minus 5.5dp in pixels, truncated to int. For a 60 px view where 5.5dp is
                    // about 16 px, that gives about 60 by 44.
                    drawable.setBounds(0, 0, mTip1Tv.getHeight(), (int) (mTip1Tv.getHeight() - DisplayUtil.dip2px(PreConnectDeviceActivity.this, 5.5f)));

                    CenterAlignImageSpan span = new CenterAlignImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

                    SpannableString spannableString = new SpannableString(tip1);
                    spannableString.setSpan(span, indexOne, indexOne + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    mTip1Tv.setText(spannableString);

                    final int indexThree = tip3.indexOf("[icon]");

                    // Tip 3 gets its own drawable, which is sized from that
                    // view's own height.
                    drawable = getResources().getDrawable(R.mipmap.wangluo_wifi_icon);
                    drawable.setBounds(0, 0, mTip3Tv.getHeight(), (int) (mTip3Tv.getHeight() - DisplayUtil.dip2px(PreConnectDeviceActivity.this, 5.5f)));

                    CenterAlignImageSpan spanThree = new CenterAlignImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

                    SpannableString spannableStringThree = new SpannableString(tip3);
                    spannableStringThree.setSpan(spanThree, indexThree, indexThree + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    mTip3Tv.setText(spannableStringThree);
                }
            }
        });

        //the "11111111" placeholder in tip 2 is shown bold and underlined

        SpannableString spanString = null;
        // indexOf returns -1 when the marker is absent; endIndex is only used when index is at
        // least 0, and then spans the 8 marker characters.
        int index = tip2.indexOf("11111111");
        int endIndex = index + 8;

        if (index >= 0) {
            spanString = new SpannableString(tip2);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            UnderlineSpan underlineSpan = new UnderlineSpan();
            spanString.setSpan(styleSpan, index, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spanString.setSpan(underlineSpan, index, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mTip2Tv.setText(spanString);
        } else {
            mTip2Tv.setText(tip2);
        }

        mTip4Tv.setText(SrcStringManager.SRC_adddevice_note_network);

        mSettingTv.setText(SrcStringManager.SRC_adddevice_go_to_set);

        // Any language code containing "zh" gets the Chinese screenshot image; every other locale
        // gets the English one.
        if (Locale.getDefault().getLanguage().contains("zh")) {
            mTip1Iv.setImageResource(R.mipmap.android_icon);
        } else {
            mTip1Iv.setImageResource(R.mipmap.english_android_icon);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Once focus is lost, a search result that arrives while another screen is on top is
        // deferred instead of starting an activity.
        mFocused = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        mFocused = true;

        // Runs the deferred navigation once and clears it, so a later resume does not repeat it.
        if (mDelayTask != null) {
            mDelayTask.doTask();
            mDelayTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mHandler != null) {
            // Drops the pending two-second check so it cannot run after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        mWifiManager = null;

        if (mScanLanTask != null) {
            mScanLanTask.release();
            mScanLanTask = null;
        }

        if (mWifiEventReceiver != null) {
            // Matches the single registration made in initData.
            unregisterReceiver(mWifiEventReceiver);
            mWifiEventReceiver = null;
            mWiFiStateReceiver = null;
        }
    }

    @OnClick(R2.id.setting_tv)
    public void onSettingClicked() {
        // Resetting both flags makes the WiFi listener ignore events until the user comes back,
        // and makes the next delayed check start fresh.
        startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), REQUEST_SETTING_CODE);

        mReturned = false;
        mConnectDeviceWifi = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SETTING_CODE) {
            // Set for any result code, because only the return from the settings page matters
            // here.
            mReturned = true;

            // With WiFi disabled, no loading indicator is shown and no search starts.
            if (mWifiManager != null && mWifiManager.isWifiEnabled()) {
                showLoading(false);
                // After two seconds, this starts a search only if the phone is on the device's
                // WiFi and the listener has not already started one. If the phone is not on the
                // device's WiFi and no search is running, it hides the loading indicator.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (DeviceTool.isConnectOnIPC(PreConnectDeviceActivity.this) && !mConnectDeviceWifi) {
                            getDeviceInfoByDeviceWifi();
                        } else if (!mConnectDeviceWifi) {
                            dismissLoading();
                        }
                    }
                }, 2000);
            }
        }
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object srcData, boolean end) {
        super.onTaskChanged(tag, srcData, end);

        // Only the LAN search tag is handled; a non-null result replaces mSetupInfo before
        // navigation.
        if (tag == DeviceSetupTag.SEARCH_DEVICE_1) {
            if (srcData != null) {
                mSetupInfo = (DeviceSetupInfo) srcData;
            }

            dismissLoading();

            if (mAutoPreview) {
                gotoPreviewPage();
            } else {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object srcData) {
        super.onTaskError(tag, srcData);

        if (tag == DeviceSetupTag.SEARCH_DEVICE_1) {
            dismissLoading();
        }
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object srcData, long timeout) {
        boolean intercept = false;
        // Gives up once the elapsed timeout reaches twice the task's timeout duration; for
        // example, a duration of 5000 means 10000 or more. It then hides the loading indicator and
        // returns true, and any shorter timeout is left to the base class.
        if (timeout >= mScanLanTask.getTimeoutDuration() * 2) {
            dismissLoading();

            intercept = true;
        } else {
            intercept = super.onTaskTimeout(tag, srcData, timeout);
        }
        return intercept;
    }


    /**
     * Searches the LAN for the device while the phone is on the device's WiFi;
     * restarts the search if one is already running.
     */
    private void getDeviceInfoByDeviceWifi() {
        // The task is tagged SEARCH_DEVICE_1 and reports to this activity, so its results arrive
        // in onTaskChanged, onTaskError and onTaskTimeout.
        if (mScanLanTask == null) {
            mScanLanTask = new TaskScanLanDevice(this, DeviceSetupTag.SEARCH_DEVICE_1, 5000);
            mScanLanTask.setCallback(this);
        } else if (mScanLanTask.isRunning()) {
            mScanLanTask.requestStop();
            mScanLanTask.exec(1000, mSetupInfo, true, false, false, false);
            return;
        }
        mScanLanTask.exec(0, mSetupInfo, true, false, false, false);
    }

    private void gotoPreviewPage() {
        // Without setup info there is nothing to pass on, so no navigation happens.
        if (mSetupInfo == null) {
            return;
        }

        if (mPreview) {
            return;
        }

        mPreview = true;

        // Private info is cleared before the setup info is handed to the preview page.
        mSetupInfo.setPrivateInfo(null);

        // Finishing after startActivity removes this page from the back stack in both the
        // immediate and the deferred paths.
        if (mFocused) {
            Intent intent = new Intent(this, PreViewDeviceVideoActivity.class);
            intent.putExtra(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo);
            startActivity(intent);
            finish();
        } else {
            //not in the foreground: open the preview page on the next onResume
            mDelayTask = new DelayTask() {
                @Override
                public void doTask() {
                    Intent intent = new Intent(PreConnectDeviceActivity.this, PreViewDeviceVideoActivity.class);
                    intent.putExtra(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo);
                    startActivity(intent);
                    finish();
                }
            };
        }
    }

    /**
     * A single deferred action that onResume runs once.
     */
    public interface DelayTask {
        public void doTask();
    }

}

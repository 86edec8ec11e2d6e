/*
 * Troubleshooting screen that lists setup steps, lets the user open the system Wi-Fi settings or
 * close with RESULT_OK, and reacts when the phone joins a Wi-Fi network. init creates the LAN scan
 * and device list tasks and registers a Wi-Fi broadcast receiver, and the first onResume requests
 * the device list. Later resumes, and Wi-Fi connect events while resumed, start a LAN scan when
 * DeviceTool.isConnectOnIPC returns true. The first single-channel device found stops the scan, is
 * checked against the list and opens PreViewDeviceVideoActivity. Lifecycle methods, task callbacks
 * and Handler Runnables coordinate through the mResumed, mGetDeviceList, mScanTaskRunning and
 * mConnectDeviceWifi flags.
 */
package com.dalvafen.device.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.activity.base.DeviceTaskActivity;
import com.dalvafen.device.activity.discover.AddCommonDeviceActivity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.device.receiver.wifi.WifiConnectReceive;
import com.dalvafen.device.receiver.wifi.WifiEventReceiver;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.http.TaskRequestDeviceList;
import com.dalvafen.device.task.wifi.TaskScanLanDevice;
import com.dalvafen.device.utils.DeviceHelper;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.weight.CenterAlignImageSpan;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;
import java.util.Locale;

@Route("com.dalvafen.device.activity.DeviceNotFoundActivity")
public class DeviceNotFoundActivity extends DeviceTaskActivity {
    private static final String TAG = DeviceNotFoundActivity.class.getSimpleName();
    /**
     * Milliseconds onResume keeps the loading indicator up when DeviceTool.isConnectOnIPC is
     * false.
     */
    private static final int DELAY_TIME = 3000;
    /**
     * Compared with a scan timeout's costTime in onTaskTimeout.
     */
    private static final int DELAY_TIME_SEARCH = 10000;
    /**
     * String ids for the TextViews of mContentLl, in child order. Entries 3 and 5 are never shown,
     * because initView builds composite strings for those positions.
     */
    private static final int CONTENTS[] = {
            SrcStringManager.SRC_adddevice_power_device,
            SrcStringManager.SRC_adddevice_check_device_reset,
            SrcStringManager.SRC_adddevice_check_WiFi_correct,
            3,
            SrcStringManager.SRC_addevice_select_IPC_wlan,
            5,
            SrcStringManager.SRC_adddevice_note_network,
    };

    @BindView(R.layout.device_activity_setting_wifi_info_layout)
    LinearLayout mContentLl;
    @BindView(com.talrebex.zosicloud.R.layout.main_fragment_person_center_layout_forstyle)
    TextView mJumpBtn;
    @BindView(com.talrebex.zosicloud.R.layout.main_mian_activity)
    TextView mRetryBtn;
    @BindView(com.talrebex.zosicloud.R.layout.main_item_group_card_nvr_8_layout)
    ImageView mPhoneIv;
    @BindView(com.talrebex.zosicloud.R.layout.video_backup_dialog_select_channel_layout)
    TextView mWarningTv;

    /**
     * True between onResume and onPause. It decides whether a found device opens the preview at
     * once or through mDelayTask.
     */
    private boolean mResumed;
    /**
     * Recorded before the receiver is registered. Wi-Fi connect events within 1000 ms of it are
     * ignored.
     */
    private long mCreateTime;

    private BaseTask mLanScanTask;
    private Handler mHandler;
    /**
     * Only the first onResume starts the device list request; later ones try the LAN scan.
     */
    private boolean mFirst = true;

    /**
     * Set once the device list request ends by result, error or timeout. It gates onJumpClicked
     * and the duplicate check in addCommonDevice.
     */
    private boolean mGetDeviceList;

    /**
     * Pending preview launch for a device found while paused. The next onResume runs it and clears
     * it.
     */
    private DelayTask mDelayTask;
    private WiFiStateReceiver mWiFiStateReceiver;
    private WifiEventReceiver mWifiEventReceiver;
    private List<DeviceInfo> mDeviceInfos;
    private BaseTask mListTask;
    /**
     * Gate for scan results. startScanDevice sets it, stopScanDevice clears it, and it is checked
     * both before posting a result and inside the posted Runnable.
     */
    private boolean mScanTaskRunning;
    /**
     * Set when a Wi-Fi connect event starts a scan, so the delayed dismiss posted by onResume
     * leaves the loading indicator up. Cleared in onPause.
     */
    private boolean mConnectDeviceWifi;

    @Override
    protected int getLayoutId() {
        return com.dalvafen.device.R.layout.device_activity_device_not_found;
    }

    @Override
    protected void init() {
        // Taken before super.init and initData, so the receiver registered there compares against
        // a time that is already set.
        mCreateTime = System.currentTimeMillis();
        super.init();
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;

        // A deferred preview launch takes priority over any new request or scan.
        if (mDelayTask != null) {
            mDelayTask.doTask();
            mDelayTask = null;
        } else {
            if (mFirst) {
                mFirst = false;
                // A list request still running is stopped and restarted, so only one is in flight.
                if (mListTask != null && !mGetDeviceList) {
                    if (mListTask.isRunning()) {
                        mListTask.requestStop();
                    }
                    mListTask.exec(0, mAccessToken, null, true);
                }
            } else {
                // On later resumes the scan starts at once if DeviceTool.isConnectOnIPC returns
                // true. Otherwise loading is shown briefly in case a Wi-Fi connect event follows.
                if (DeviceTool.isConnectOnIPC(this)) {
                    showLoading(false);
                    startScanDevice();
                } else {
                    if (mHandler != null) {
                        showLoading(false);
                        // After DELAY_TIME (3000 ms) loading is dismissed, unless a connect event
                        // set mConnectDeviceWifi in that window and started a scan.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!mConnectDeviceWifi) {
                                    dismissLoading();
                                }
                            }
                        }, DELAY_TIME);
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mResumed = false;
        // Pausing ends any scan, so results arriving while paused fail the mScanTaskRunning check
        // and are ignored.
        mConnectDeviceWifi = false;
        dismissLoading();
        stopScanDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending Runnables so none of them touches the activity after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mLanScanTask != null) {
            mLanScanTask.release();
            mLanScanTask = null;
        }
        if (mWifiEventReceiver != null) {
            unregisterReceiver(mWifiEventReceiver);
            mWifiEventReceiver = null;
            mWiFiStateReceiver = null;
        }
        if (mListTask != null) {
            mListTask.release();
            mListTask = null;
        }
        if (mDeviceInfos != null) {
            mDeviceInfos.clear();
            mDeviceInfos = null;
        }
    }


    private void initView() {
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_devicelist_Offline_help_view));
        int index = -1;
        // index counts only TextView children, so other child types do not shift the mapping to
        // CONTENTS. For example, children TextView, ImageView, TextView get indices 0 and 1.
        // TextViews past CONTENTS.length keep their layout text.
        for (int i = 0; i < mContentLl.getChildCount(); i++) {
            View child = mContentLl.getChildAt(i);
            if (child instanceof TextView) {
                index++;
                if (CONTENTS.length > index) {
                    // Positions 3 and 5 join two strings around an "[icon]" placeholder, which
                    // setTextAndPic replaces with an image.
                    if (index == 3) {
                        String string = getSourceString(SrcStringManager.SRC_addevice_input_phone_set) + "[icon]" + getSourceString(SrcStringManager.SRC_addevice_wireless_network);
                        setTextAndPic((TextView) child, string);
                    } else if (index == 4) {
                        String string = getSourceString(CONTENTS[index]);
                        // Bolds and underlines the first "11111111" in the text; endIndex adds its
                        // eight-character length. If it is absent, the plain string is shown.
                        int startIndex = string.indexOf("11111111");
                        int endIndex = startIndex + 8;
                        if (startIndex >= 0) {
                            SpannableString word = new SpannableString(string);
                            StyleSpan bSpan = new StyleSpan(android.graphics.Typeface.BOLD);
                            UnderlineSpan uSpan = new UnderlineSpan();
                            word.setSpan(bSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            word.setSpan(uSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            ((TextView) child).setText(word);
                        } else {
                            ((TextView) child).setText(string);
                        }
                    } else if (index == 5) {
                        String string = getSourceString(SrcStringManager.SRC_addevice_return_APP_4) + "[icon]" + getSourceString(SrcStringManager.SRC_adddevice_return_APP_icon);
                        setTextAndPic((TextView) child, string);
                    } else {
                        ((TextView) child).setText(CONTENTS[index]);
                    }
                }
            }
        }
        mJumpBtn.setText(SrcStringManager.SRC_adddevice_go_to_set);
        mRetryBtn.setText(SrcStringManager.SRC_adddevice_has_been_set_retry);
        String language = Locale.getDefault().getLanguage();
        // Chinese locales get one phone image; every other language gets the other.
        if (language.contains("zh")) {
            mPhoneIv.setImageResource(com.dalvafen.device.R.mipmap.android_icon);
        } else {
            mPhoneIv.setImageResource(com.dalvafen.device.R.mipmap.english_android_icon);
        }
        mWarningTv.setText(SrcStringManager.SRC_adddevice_note_network);
    }

    private void initData() {
        // The Handler uses the looper of the thread running init. Scan results and the delayed
        // dismiss are posted to it.
        mHandler = new Handler();

        mLanScanTask = new TaskScanLanDevice(this, DeviceSetupTag.SEARCH_DEVICE_2, 10 * 1000);
        mLanScanTask.setCallback(this);

        mListTask = new TaskRequestDeviceList(this, DeviceSetupTag.GET_DEVICE_LIST, 0);
        mListTask.setCallback(this);

        // Guarded so the receiver is registered once. WifiEventReceiver gets network and
        // supplicant state broadcasts and forwards them to WiFiStateReceiver, its listener.
        if (mWiFiStateReceiver == null) {
            mWiFiStateReceiver = new WiFiStateReceiver(this);
            mWiFiStateReceiver.init();
            mWifiEventReceiver = new WifiEventReceiver();
            mWifiEventReceiver.setListener(mWiFiStateReceiver);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
            registerReceiver(mWifiEventReceiver, intentFilter);
        }
    }

    @OnClick(2131493220)
    public void onJumpClicked() {
        // Ignored until the device list request has finished, whether it succeeded or not.
        if (!mGetDeviceList) {
            return;
        }
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    @OnClick(2131493368)
    public void onRetryClicked() {
        // Closes the screen with RESULT_OK for the caller to act on.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void startScanDevice() {
        // The flag is set even if the task is already running, so results from that run are
        // accepted again.
        mScanTaskRunning = true;
        if (mLanScanTask != null && !mLanScanTask.isRunning()) {
            Object[] obj = {null, true, false, false, false};
            mLanScanTask.exec(0, obj);
        }
    }

    private void stopScanDevice() {
        mScanTaskRunning = false;
        if (mLanScanTask != null && mLanScanTask.isRunning()) {
            mLanScanTask.requestStop();
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object error) {
        super.onTaskError(tag, error);
        // A scan error ends the loading indicator. A list error still counts as finished, so the
        // Wi-Fi settings button starts working.
        if (tag == DeviceSetupTag.SEARCH_DEVICE_2) {
            dismissLoading();
        } else if (tag == DeviceSetupTag.GET_DEVICE_LIST) {
            mGetDeviceList = true;
        }
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object timeout, long costTime) {
        if (tag == DeviceSetupTag.SEARCH_DEVICE_2) {
            // Example: costTime 9995 gives 10000 >= 10000, so loading is dismissed and true is
            // returned without calling super. A costTime of 9000 falls through to super.
            if (costTime + 5 >= DELAY_TIME_SEARCH) {
                dismissLoading();
                return true;
            }
        } else if (tag == DeviceSetupTag.GET_DEVICE_LIST) {
            mGetDeviceList = true;
        }
        return super.onTaskTimeout(tag, timeout, costTime);
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, final Object object, boolean isRunning) {
        super.onTaskChanged(tag, object, isRunning);
        if (tag == DeviceSetupTag.SEARCH_DEVICE_2) {
            if (mHandler != null && mScanTaskRunning) {
                // Results are handled on the Handler's thread. mScanTaskRunning is checked again
                // inside, because the scan may have stopped, or another result may have been
                // accepted, before this Runnable runs.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LanDeviceInfo info = AddCommonDeviceActivity.convertToLanDeviceInfo(object);
                            if (info == null) return;
                            // When non-empty, an eseeId derived from the device ID replaces the
                            // one in the scan result.
                            String eseeIdFromSSID = DeviceTool.getEseeIdFromSSID(info.getDeviceID());
                            if (!TextUtils.isEmpty(eseeIdFromSSID)) {
                                info.setEseeId(eseeIdFromSSID);
                            }
                            // Only single-channel devices are accepted. The first one stops the
                            // scan, so later results are skipped.
                            if (info.getChannelCount() == 1 && mScanTaskRunning) {
                                stopScanDevice();
                                addCommonDevice(info);
                            }
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                });
            }
        } else if (tag == DeviceSetupTag.GET_DEVICE_LIST) {
            mGetDeviceList = true;
            DeviceListInfo listInfo = (DeviceListInfo) object;
            // A null result leaves any earlier list in place.
            if (listInfo != null) {
                mDeviceInfos = listInfo.getList();
            }
        }
    }

    private void addCommonDevice(LanDeviceInfo info) {
        // The duplicate check runs only if the list was received; otherwise the device goes
        // straight to setup.
        if (mGetDeviceList && mDeviceInfos != null) {
            for (DeviceInfo deviceInfo : mDeviceInfos) {
                if (!TextUtils.isEmpty(deviceInfo.getEseeid())) {
                    // A matching eseeId shows the already-exists toast, and no preview opens.
                    if (deviceInfo.getEseeid().equals(info.getEseeId())) {
                        dismissLoading();
                        showToast(SrcStringManager.SRC_addDevice_already_exists);
                        return;
                    }
                }
            }
        }


        mSetupInfo = new DeviceSetupInfo();

        mSetupInfo.setEseeId(info.getEseeId());
        mSetupInfo.setChannelCount(info.getChannelCount());
        mSetupInfo.setDeviceType(info.getDeviceType());
        mSetupInfo.setDeviceId(info.getDeviceID());
        mSetupInfo.setDeviceType(0);
        // Device IDs starting with "F" get type 46 instead of 0.
        if (!TextUtils.isEmpty(info.getDeviceID()) && info.getDeviceID().startsWith("F")) {
            mSetupInfo.setDeviceType(46);
        }
        DeviceHelper.handleMulticastData(info, mSetupInfo);
        mSetupInfo.setDeviceUser("admin");
        mSetupInfo.setDevicePassword("");

        // Starting the preview while paused is deferred: mDelayTask builds the same Intent, and
        // the next onResume sends it.
        if (mResumed) {
            Intent intent = new Intent(DeviceNotFoundActivity.this, PreViewDeviceVideoActivity.class);
            intent.putExtra("bundle_device_setup_info", mSetupInfo);
            startActivity(intent);
            finish();
        } else {
            mDelayTask = new DelayTask() {
                @Override
                public void doTask() {
                    Intent intent = new Intent(DeviceNotFoundActivity.this, PreViewDeviceVideoActivity.class);
                    intent.putExtra("bundle_device_setup_info", mSetupInfo);
                    startActivity(intent);
                    finish();
                }
            };
        }
    }

    /**
     * Shows specialStr with its "[icon]" placeholder replaced by the Wi-Fi icon,
     * once the TextView has been laid out.
     */
    private void setTextAndPic(final TextView textView, final String specialStr) {
        if (null != textView) {
            textView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            // Waits for a laid-out height. The listener removes itself, so the
                            // span is applied only once.
                            if (textView.getHeight() > 0) {
                                textView.getViewTreeObserver().removeOnGlobalLayoutListener(
                                        this);
                                int index = specialStr.indexOf("[icon]");
                                Drawable drawable1 = getResources().getDrawable(com.dalvafen.device.R.mipmap.wangluo_wifi_icon);
                                int textHeight = textView.getHeight();
                                // The icon is as wide as the TextView is tall and 5.5 dp shorter
                                // than that.
                                drawable1.setBounds(0, 0, textHeight,
                                        (int) (textHeight - DisplayUtil.dip2px(DeviceNotFoundActivity.this, 5.5f)));
                                CenterAlignImageSpan span1 = new CenterAlignImageSpan(drawable1, 1);
                                SpannableString spannable = new SpannableString(
                                        specialStr);
                                // Covers the six characters of "[icon]". Both callers' strings
                                // contain it, so index is not -1.
                                spannable.setSpan(span1, index, index + 6,
                                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                textView.setText(spannable);
                            }
                        }
                    });
        }
    }

    private class WiFiStateReceiver extends WifiConnectReceive {

        public WiFiStateReceiver(Context context) {
            super(context);
        }

        @Override
        public void onWifiConnected(Intent intent, NetworkInfo currentNetWorkInfo) {
            super.onWifiConnected(intent, currentNetWorkInfo);
            // Events within one second of creation are ignored, as are any that arrive while
            // paused.
            if (System.currentTimeMillis() - mCreateTime < 1000) {
                return;
            }
            if (!mResumed) {
                return;
            }
            if (DeviceTool.isConnectOnIPC(DeviceNotFoundActivity.this)) {
                // Keeps onResume's delayed dismiss from hiding the loading indicator during this
                // scan.
                mConnectDeviceWifi = true;
                showLoading(false);
                startScanDevice();
            }
        }
    }

    /**
     * One deferred action, stored in mDelayTask and run by onResume.
     */
    public interface DelayTask {

        void doTask();

    }
}

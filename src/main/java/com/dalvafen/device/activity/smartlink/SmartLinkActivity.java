/*
 * Smart-link set-up: sends the Wi-Fi name and password given by WifiInfoSettingActivity (or the
 * retry of SmartLinkConnectFailedActivity) to cameras in monitor mode through SmartLink's
 * multicast rounds, while a LAN search counts the cameras that have joined the network. The
 * progress ring and the time label follow the wait; when it ends with no camera found, the failed
 * screen opens with the same Wi-Fi; the add button opens the LAN add screen for the cameras found.
 */
package com.dalvafen.device.activity.smartlink;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.jagles.smartlink.SmartLink;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.activity.discover.AddCommonDeviceActivity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.wifi.TaskScanLanDevice;
import com.dalvafen.device.widget.CircleProgressBar;
import com.bravora.modulesrc.SrcStringManager;

import java.util.HashSet;
import java.util.Set;

@Route("com.dalvafen.device.activity.smartlink.SmartLinkActivity")
public class SmartLinkActivity extends BaseActivity implements OnTaskChangedListener {

    private static final String TAG = "SmartLinkActivity";

    /** How long the screen waits for cameras to join, in seconds. */
    private static final int WAIT_SECONDS = 120;

    // Bound by SmartLinkActivity_ViewBinding.
    CircleProgressBar mSmartLinkPb;
    TextView mConnectTipTv;
    TextView mConnectTimeTv;
    FrameLayout mRightFl;
    TextView mRightTv;

    private String mWifiSsid;
    private String mWifiPassword;
    /** Pause after each cycle of packets and acks, ms. */
    private int mSendSleep;
    /** Pause after each round of packets, ms. */
    private int mPackageSleep;
    /** Cycles of packets sent before an ack round. */
    private int mPackageCount;
    /** How many times each round of packets is repeated. */
    private int mSmallPackageCount;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Set<String> mFoundDevices = new HashSet<>();
    private volatile boolean mSending;
    private Thread mSendThread;
    private BaseTask mScanTask;
    private int mElapsed;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mElapsed++;
            mSmartLinkPb.setProgressNoAnim(mElapsed);
            mConnectTimeTv.setText(mElapsed + "s");
            if (mElapsed >= WAIT_SECONDS) {
                onWaitEnded();
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_activity_smart_link_layout);
        ButterKnife.bind(this);

        initData();
        initView();
        startSending(false);
        startSearch();
        mHandler.postDelayed(mTick, 1000);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mWifiSsid = bundle.getString(WifiInfoSettingActivity.INTENT_WIFI_SSID);
            mWifiPassword = bundle.getString(WifiInfoSettingActivity.INTENT_WIFI_PASSWORD);
            mSendSleep = bundle.getInt("send_sleep", 100);
            mPackageSleep = bundle.getInt("package_sleep", 10);
            mPackageCount = bundle.getInt("package_count", 15);
            mSmallPackageCount = bundle.getInt("small_package_count", 1);
        } else {
            mSendSleep = 100;
            mPackageSleep = 10;
            mPackageCount = 15;
            mSmallPackageCount = 1;
        }
    }

    private void initView() {
        setBaseTitle(getSourceString(SrcStringManager.SRC_adddevice_smartlink));
        mRightFl.setVisibility(View.VISIBLE);
        mRightTv.setText(SrcStringManager.SRC_add);
        mSmartLinkPb.setMaxValue(WAIT_SECONDS);
        mSmartLinkPb.setProgressNoAnim(0);
        mConnectTipTv.setText(SrcStringManager.SRC_smartlink_device_distribution_networking);
        mConnectTimeTv.setText("0s");
    }

    /**
     * Sends the Wi-Fi on a worker thread: each cycle is mPackageCount rounds of packets (each
     * repeated mSmallPackageCount times) and one ack round; cycles repeat until the screen stops
     * them, or run once when once is true.
     */
    private void startSending(final boolean once) {
        stopSending();
        if (TextUtils.isEmpty(mWifiSsid)) {
            showToast(SrcStringManager.SRC_smartlin_distribution_network_fail);
            return;
        }
        final SmartLink smartLink = SmartLink.getInstance();
        final String protocol = smartLink.getSmartLinkProtocol(mWifiSsid, mWifiPassword);
        mSending = true;
        mSendThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    do {
                        for (int i = 0; i < mPackageCount && mSending; i++) {
                            for (int j = 0; j < mSmallPackageCount && mSending; j++) {
                                smartLink.startLink(protocol);
                            }
                            Thread.sleep(mPackageSleep);
                        }
                        if (mSending) {
                            smartLink.smartLinkAck();
                        }
                        Thread.sleep(mSendSleep);
                    } while (mSending && !once);
                } catch (InterruptedException e) {
                    Log.d(TAG, "sending stopped");
                } finally {
                    smartLink.quitSmartLink();
                }
            }
        }, TAG);
        mSendThread.start();
    }

    private void stopSending() {
        mSending = false;
        if (mSendThread != null) {
            mSendThread.interrupt();
            try {
                mSendThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mSendThread = null;
        }
    }

    private void startSearch() {
        mScanTask = new TaskScanLanDevice(this, DeviceSetupTag.SEARCH_DEVICE_1, 0);
        mScanTask.setCallback(this);
        mScanTask.exec(0, null, true, false, false);
    }

    @Override
    public void onTaskChanged(DeviceSetupTag taskTag, Object object, boolean finish) {
        final LanDeviceInfo info = AddCommonDeviceActivity.convertToLanDeviceInfo(object);
        if (info == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String key = !TextUtils.isEmpty(info.getEseeId()) ? info.getEseeId() : info.getDeviceID();
                if (key != null && mFoundDevices.add(key)) {
                    mConnectTipTv.setText(getSourceString(SrcStringManager.SRC_smartlink_device_number_prompt)
                            + " " + mFoundDevices.size());
                }
            }
        });
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag taskTag, Object object, long currentSec) {
        return false;
    }

    @Override
    public void onTaskError(DeviceSetupTag taskTag, Object object) {
        Log.d(TAG, "search error: " + object);
    }

    /**
     * The wait is over: with cameras found, they are added from the LAN screen; with none, the
     * failed screen offers a retry with the same Wi-Fi.
     */
    private void onWaitEnded() {
        stopAll();
        if (!mFoundDevices.isEmpty()) {
            onClickAdd();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(WifiInfoSettingActivity.INTENT_WIFI_SSID, mWifiSsid);
        bundle.putString(WifiInfoSettingActivity.INTENT_WIFI_PASSWORD, mWifiPassword);
        Router.build("com.dalvafen.device.activity.smartlink.SmartLinkConnectFailedActivity").with(bundle).go(this);
        finish();
    }

    private void stopAll() {
        mHandler.removeCallbacks(mTick);
        stopSending();
        if (mScanTask != null) {
            mScanTask.release();
            mScanTask = null;
        }
    }

    public void onClickAdd() {
        stopAll();
        Router.build("com.dalvafen.device.activity.discover.AddLanDeviceActivity").go(this);
        finish();
    }

    public void onClickBack() {
        stopAll();
        finish();
    }

    /**
     * Sends the Wi-Fi one cycle only, instead of repeating until the wait ends.
     */
    public void justOneTime() {
        startSending(true);
    }

    @Override
    public void onBackPressed() {
        stopAll();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        stopAll();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

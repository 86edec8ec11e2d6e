/*
 * Base for device settings screens. onCreate resolves the device from the intent's uid_key via
 * DeviceListManager and caches its wrapper, device and options for subclasses. It also prepares a
 * failure toast. onStart mirrors the back button for right-to-left locales. handleNetworkReceiver
 * lets subclasses report connectivity changes at most once per 4 seconds, warning when the network
 * is down.
 */
package com.bravora.modulemain.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.text.TextUtilsCompat;
import android.view.View;

import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.helper.log.SettingLogCollector;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Locale;

/**
 * <p>
 * 描述：设置界面封装
 * <p>
 */
public class BaseSettingActivity extends BaseActivity {

    protected MonitorDevice mDevice;
    protected DeviceWrapper mDeviceWrapper;
    protected SetOptionSession mSetSession;
    protected Options mDeviceOption;
    protected LoadingDialog mSettingLoadingDialog;
    protected AlertToast mSettingFailTipToast;
    protected SettingLogCollector mSettingLogger;
    /**
     * Starts at 0, so the first handleNetworkReceiver call is never throttled.
     */
    private long mLastNetworkReceiveTime;
    /**
     * Assumed connected until handleNetworkReceiver first checks.
     */
    private boolean isNetworkConnected = true;
    protected int mCurrentChannel = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSettingFailTipToast = new AlertToast(this);
        mSettingFailTipToast.setImageResource(R.mipmap.equipment_tip_1);
        mSettingFailTipToast.setDuration(1);

        // Defaults to channel 0 when the intent has no channel extra.
        mCurrentChannel = getIntent().getIntExtra("channel", 0);
        String keyUid = getIntent().getStringExtra("uid_key");
        // The uid_key must resolve to a device, since mDeviceWrapper and mDevice are dereferenced
        // without a null check.
        mDeviceWrapper = DeviceListManager.getDefault().findDevice(keyUid);
        mDevice = mDeviceWrapper.getDevice();
        mDeviceOption = mDevice.getOptions();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Flips the back view for right-to-left locales; the zero-rotation check stops a second
        // onStart from turning it again, since it is already at 180.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            View backView = findViewById(R.id.common_title_back_fl);
            if (backView != null && backView.getRotation() == 0) {
                backView.setRotation(180);
            }
        }
    }

    /**
     * @return true: the device's reply to a set says it took the settings ("option": "success").
     */
    protected final boolean hasOptionState(String state) {
        return state.contains("\"option\"") && state.contains("\"success\"");
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void handleNetworkReceiver(Context context) {
        // 防止网络状态频繁变化
        long now = System.currentTimeMillis();
        // Throttles to one check per 4000 ms. For example, calls at 0, 2500 and 5000 ms after the
        // last accepted one: the 2500 call returns early, and the 5000 call proceeds because 5000
        // ≥ 4000.
        if (now - mLastNetworkReceiveTime < 4000) {
            return;
        }
        // The timestamp is updated only for accepted calls, so ignored calls do not extend the
        // window.
        mLastNetworkReceiveTime = now;
        isNetworkConnected = NetworkUtil.isNetworkConnected(context);
        // A warning is shown only on disconnect; regaining the network only updates
        // isNetworkConnected.
        if (!isNetworkConnected) {
            JAToast.show(context, getSourceString(SrcStringManager.SRC_myDevice_networkAlert));
        }
    }
}

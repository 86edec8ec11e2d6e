/*
 * Binds ConnectDeviceHostActivity's five step TextViews and its Wi-Fi settings view, and forwards
 * clicks on that view to onSettingClicked. unbind reverses this: it clears the fields and the
 * listener, and it may be called only once.
 */
package com.dalvafen.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class ConnectDeviceHostActivity_ViewBinding implements Unbinder {
    private ConnectDeviceHostActivity target;

    private View wifiSettingView;

    @UiThread
    public ConnectDeviceHostActivity_ViewBinding(ConnectDeviceHostActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConnectDeviceHostActivity_ViewBinding(final ConnectDeviceHostActivity target, View source) {
        this.target = target;

        target.mStep1Tv = Utils.findRequiredViewAsType(source, R.id.step_1_tv, "field 'mStep1Tv'", TextView.class);
        target.mStep2Tv = Utils.findRequiredViewAsType(source, R.id.step_2_tv, "field 'mStep2Tv'", TextView.class);
        target.mStep3Tv = Utils.findRequiredViewAsType(source, R.id.step_3_tv, "field 'mStep3Tv'", TextView.class);
        target.mStep4Tv = Utils.findRequiredViewAsType(source, R.id.step_4_tv, "field 'mStep4Tv'", TextView.class);
        target.mStep5Tv = Utils.findRequiredViewAsType(source, R.id.step_5_tv, "field 'mStep5Tv'", TextView.class);
        // findRequiredView fails when the id is missing. The description string names the field
        // and method in that error.
        View wifiSettingTvView = Utils.findRequiredView(source, R.id.wifi_setting_tv, "field 'mWifiSettingTv' and method 'onSettingClicked'");
        target.mWifiSettingTv = Utils.castView(wifiSettingTvView, R.id.wifi_setting_tv, "field 'mWifiSettingTv'", TextView.class);
        wifiSettingView = wifiSettingTvView;
        // The debouncing listener drops a rapid second click, so onSettingClicked does not open
        // the settings screen twice.
        wifiSettingTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ConnectDeviceHostActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mStep1Tv = null;
        target.mStep2Tv = null;
        target.mStep3Tv = null;
        target.mStep4Tv = null;
        target.mStep5Tv = null;
        target.mWifiSettingTv = null;

        // The listener is removed so the view no longer calls into the unbound activity.
        wifiSettingView.setOnClickListener(null);
        wifiSettingView = null;
    }
}

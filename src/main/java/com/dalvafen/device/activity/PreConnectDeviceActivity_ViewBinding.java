/*
 * Looks up the pre-connect activity's views by id and stores them in its fields. It wires the
 * setting text's click to onSettingClicked through a debouncing listener. unbind nulls those
 * fields, detaches the listener and throws if called a second time.
 */
package com.dalvafen.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class PreConnectDeviceActivity_ViewBinding implements Unbinder {
    private PreConnectDeviceActivity target;

    private View settingView;

    @UiThread
    public PreConnectDeviceActivity_ViewBinding(PreConnectDeviceActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PreConnectDeviceActivity_ViewBinding(final PreConnectDeviceActivity target, View source) {
        this.target = target;

        target.mTip1Tv = Utils.findRequiredViewAsType(source, R.id.tip_1_tv, "field 'mTip1Tv'", TextView.class);
        target.mTip2Tv = Utils.findRequiredViewAsType(source, R.id.tip_2_tv, "field 'mTip2Tv'", TextView.class);
        target.mTip3Tv = Utils.findRequiredViewAsType(source, R.id.tip_3_tv, "field 'mTip3Tv'", TextView.class);
        target.mTip4Tv = Utils.findRequiredViewAsType(source, R.id.tip_4_tv, "field 'mTip4Tv'", TextView.class);
        // One lookup serves both the field and the click handler; the description string names
        // both in the error raised when the view is missing.
        View view = Utils.findRequiredView(source, R.id.setting_tv, "field 'mSettingTv' and method 'onSettingClicked'");
        target.mSettingTv = Utils.castView(view, R.id.setting_tv, "field 'mSettingTv'", TextView.class);
        settingView = view;
        settingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingClicked();
            }
        });
        target.mTip1Iv = Utils.findRequiredViewAsType(source, R.id.tip_1_iv, "field 'mTip1Iv'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PreConnectDeviceActivity target = this.target;
        if (target == null) {
            // A second unbind fails here, because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTip1Tv = null;
        target.mTip2Tv = null;
        target.mTip3Tv = null;
        target.mTip4Tv = null;
        target.mSettingTv = null;
        target.mTip1Iv = null;

        // Detaching the listener stops a late click from calling into the activity after
        // unbinding.
        settingView.setOnClickListener(null);
        settingView = null;
    }
}

/*
 * Binds ConnectWifiActivityV2's title, tip texts, SSID and password fields, icons and two buttons
 * to its fields. It sends clicks from the expand icon, eye icon, connect button and config button
 * to onClickExpand, onEyeClicked, onClickConnectDevice and clickConfig. The four clickable views
 * are kept so that unbind can remove their listeners after nulling every bound field; unbind may
 * run only once.
 */
package com.dalvafen.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class ConnectWifiActivityV2_ViewBinding implements Unbinder {
    private ConnectWifiActivityV2 target;

    /**
     * Each of these four views holds a click listener and is kept only so that unbind can remove
     * it.
     */
    private View wifiScanExpandView;
    private View eyeView;
    private View connectDeviceView;
    private View configDeviceView;

    @UiThread
    public ConnectWifiActivityV2_ViewBinding(ConnectWifiActivityV2 target) {
        // Uses the window's decor view as the root, so the activity's content must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConnectWifiActivityV2_ViewBinding(final ConnectWifiActivityV2 target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or has the wrong type, and the string names
        // the field in the error message.
        target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
        target.mTipsTv1 = Utils.findRequiredViewAsType(source, R.id.tips_tv1, "field 'mTipsTv1'", TextView.class);
        target.mTipsTv2 = Utils.findRequiredViewAsType(source, R.id.tips_tv2, "field 'mTipsTv2'", TextView.class);
        target.mTipsTv3 = Utils.findRequiredViewAsType(source, R.id.tips_tv3, "field 'mTipsTv3'", TextView.class);
        target.mSSIDEdt = Utils.findRequiredViewAsType(source, R.id.ssid_edt, "field 'mSSIDEdt'", EditText.class);
        // A clickable view is looked up once, then cast for the field and given a listener, so one
        // view serves both the field and the click handler.
        View wifiScanExpandIvView = Utils.findRequiredView(source, R.id.wifi_scan_expand_iv, "field 'mWifiScanExpandIv' and method 'onClickExpand'");
        target.mWifiScanExpandIv = Utils.castView(wifiScanExpandIvView, R.id.wifi_scan_expand_iv, "field 'mWifiScanExpandIv'", ImageView.class);
        wifiScanExpandView = wifiScanExpandIvView;
        // Debouncing drops a quick second tap on the same view, so onClickExpand runs once per tap
        // burst.
        wifiScanExpandIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickExpand();
            }
        });
        target.mPasswordEdt = Utils.findRequiredViewAsType(source, R.id.password_edt, "field 'mPasswordEdt'", EditText.class);
        View eyeIvView = Utils.findRequiredView(source, R.id.eye_iv, "field 'mEyeIv' and method 'onEyeClicked'");
        target.mEyeIv = Utils.castView(eyeIvView, R.id.eye_iv, "field 'mEyeIv'", ImageView.class);
        eyeView = eyeIvView;
        eyeIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEyeClicked();
            }
        });
        target.mTipsIv = Utils.findRequiredViewAsType(source, R.id.tips_iv, "field 'mTipsIv'", ImageView.class);
        target.mTipsTv4 = Utils.findRequiredViewAsType(source, R.id.tips_tv4, "field 'mTipsTv4'", TextView.class);
        View connectDeviceBtnView = Utils.findRequiredView(source, R.id.connect_device_btn, "field 'mConnectDeviceBtn' and method 'onClickConnectDevice'");
        target.mConnectDeviceBtn = Utils.castView(connectDeviceBtnView, R.id.connect_device_btn, "field 'mConnectDeviceBtn'", Button.class);
        connectDeviceView = connectDeviceBtnView;
        connectDeviceBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConnectDevice();
            }
        });
        // Unlike the other handlers, clickConfig receives the clicked view as its argument.
        View configDeviceBtnView = Utils.findRequiredView(source, R.id.config_device_btn, "field 'mConfigDeviceBtn' and method 'clickConfig'");
        target.mConfigDeviceBtn = Utils.castView(configDeviceBtnView, R.id.config_device_btn, "field 'mConfigDeviceBtn'", Button.class);
        configDeviceView = configDeviceBtnView;
        configDeviceBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickConfig(v);
            }
        });
        target.mWifiTv = Utils.findRequiredViewAsType(source, R.id.wifi_tv, "field 'mWifiTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ConnectWifiActivityV2 target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCommonTitleTv = null;
        target.mTipsTv1 = null;
        target.mTipsTv2 = null;
        target.mTipsTv3 = null;
        target.mSSIDEdt = null;
        target.mWifiScanExpandIv = null;
        target.mPasswordEdt = null;
        target.mEyeIv = null;
        target.mTipsIv = null;
        target.mTipsTv4 = null;
        target.mConnectDeviceBtn = null;
        target.mConfigDeviceBtn = null;
        target.mWifiTv = null;

        // Listeners are removed as well as the fields, so these views stop calling into the
        // unbound activity.
        wifiScanExpandView.setOnClickListener(null);
        wifiScanExpandView = null;
        eyeView.setOnClickListener(null);
        eyeView = null;
        connectDeviceView.setOnClickListener(null);
        connectDeviceView = null;
        configDeviceView.setOnClickListener(null);
        configDeviceView = null;
    }
}

/*
 * Binds the views of SelectWifiForQrPairActivity with Butter Knife. The constructor finds each
 * required view under the source root by id, casts it to the expected widget type and stores it in
 * the activity's field. It also sends clicks on the Wi-Fi list icon, the password eye icon and the
 * next button to the activity's single onViewClicked handler. unbind reverses this by clearing
 * every field and click listener, and it may be called only once per binding.
 */
package com.dalvafen.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class SelectWifiForQrPairActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value marks the bindings as already cleared.
   */
  private SelectWifiForQrPairActivity target;

  /**
   * The clickable views are also kept here, apart from the activity's fields, so unbind can still
   * detach their listeners after those fields are nulled.
   */
  private View wifiListIvView;
  private View eyePwdIvView;
  private View nextTvView;

  @UiThread
  public SelectWifiForQrPairActivity_ViewBinding(SelectWifiForQrPairActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window, and the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectWifiForQrPairActivity_ViewBinding(final SelectWifiForQrPairActivity target,
      View source) {
    this.target = target;

    View view;
    // If no view with this id exists, Butter Knife fails with an IllegalStateException, and the
    // quoted description string is used in the error message.
    target.mConnectWifiTv = Utils.findRequiredViewAsType(source, R.id.connect_wifi_tv, "field 'mConnectWifiTv'", TextView.class);
    target.mWifiDemandTv = Utils.findRequiredViewAsType(source, R.id.wifi_demand_tv, "field 'mWifiDemandTv'", TextView.class);
    target.mWifiSsidEdt = Utils.findRequiredViewAsType(source, R.id.wifi_ssid_edt, "field 'mWifiSsidEdt'", EditText.class);
    // Clickable views are found and cast in two steps because the uncast view is also kept in
    // wifiListIvView for unbinding.
    view = Utils.findRequiredView(source, R.id.wifi_list_iv, "field 'mWifiListIv' and method 'onViewClicked'");
    target.mWifiListIv = Utils.castView(view, R.id.wifi_list_iv, "field 'mWifiListIv'", ImageView.class);
    wifiListIvView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share one handler, and the activity tells them apart by the
        // view passed in.
        target.onViewClicked(p0);
      }
    });
    target.mWifiPwdEdt = Utils.findRequiredViewAsType(source, R.id.wifi_pwd_edt, "field 'mWifiPwdEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.eye_pwd_iv, "field 'mEyePwdIv' and method 'onViewClicked'");
    target.mEyePwdIv = Utils.castView(view, R.id.eye_pwd_iv, "field 'mEyePwdIv'", ImageView.class);
    eyePwdIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'mNextTv' and method 'onViewClicked'");
    target.mNextTv = Utils.castView(view, R.id.next_tv, "field 'mNextTv'", TextView.class);
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSsidLayout = Utils.findRequiredViewAsType(source, R.id.ssid_layout, "field 'mSsidLayout'", LinearLayout.class);
    target.mWiFiPrefixTv = Utils.findRequiredViewAsType(source, R.id.wifi_prefix_tv, "field 'mWiFiPrefixTv'", TextView.class);
    target.mRemindLl = Utils.findRequiredViewAsType(source, R.id.remind_ll, "field 'mRemindLl'", LinearLayout.class);
    target.mRemindTv = Utils.findRequiredViewAsType(source, R.id.remind_tv, "field 'mRemindTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectWifiForQrPairActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so any later unbind call hits the check above even if clearing
    // the fields below fails.
    this.target = null;

    target.mConnectWifiTv = null;
    target.mWifiDemandTv = null;
    target.mWifiSsidEdt = null;
    target.mWifiListIv = null;
    target.mWifiPwdEdt = null;
    target.mEyePwdIv = null;
    target.mNextTv = null;
    target.mSsidLayout = null;
    target.mWiFiPrefixTv = null;
    target.mRemindLl = null;
    target.mRemindTv = null;

    // Removing the listener drops the anonymous listener's reference to the activity from the
    // view.
    wifiListIvView.setOnClickListener(null);
    wifiListIvView = null;
    eyePwdIvView.setOnClickListener(null);
    eyePwdIvView = null;
    nextTvView.setOnClickListener(null);
    nextTvView = null;
  }
}

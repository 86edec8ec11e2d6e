/*
 * Binds the two TextViews of the activity's layout into its fields and sends clicks on the
 * settings text to onClickSetting through a debouncing listener. The clicked view is kept so
 * unbind can detach that listener. Unbind clears the fields and throws if called twice.
 */
package com.dalvafen.device.activity.connect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class ConnectQrDeviceHostActivity_ViewBinding implements Unbinder {
  private ConnectQrDeviceHostActivity target;

  private View view2131493413;

  @UiThread
  public ConnectQrDeviceHostActivity_ViewBinding(ConnectQrDeviceHostActivity target) {
    // Looks up views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectQrDeviceHostActivity_ViewBinding(final ConnectQrDeviceHostActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from the layout instead of returning null, so binding fails at
    // once.
    view = Utils.findRequiredView(source, R.id.setting_tv, "field 'mSettingTv' and method 'onClickSetting'");
    target.mSettingTv = Utils.castView(view, R.id.setting_tv, "field 'mSettingTv'", TextView.class);
    view2131493413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSetting(clickedView);
      }
    });
    target.mTargetWiFiTv = Utils.findRequiredViewAsType(source, R.id.target_wifi_tv, "field 'mTargetWiFiTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectQrDeviceHostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingTv = null;
    target.mTargetWiFiTv = null;

    view2131493413.setOnClickListener(null);
    view2131493413 = null;
  }
}

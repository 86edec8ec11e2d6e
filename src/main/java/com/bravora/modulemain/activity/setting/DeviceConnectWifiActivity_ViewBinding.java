/*
 * Binds the views for DeviceConnectWifiActivity: it finds four required views under a root view,
 * stores them in the activity's fields and routes taps on bottom_tv to onClickModify. unbind nulls
 * those fields and removes the click listener, and it may be called only once.
 */
package com.bravora.modulemain.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class DeviceConnectWifiActivity_ViewBinding implements Unbinder {
  private DeviceConnectWifiActivity target;

  /**
   * The view is kept so that unbind can detach its click listener.
   */
  private View bottomTvView;

  @UiThread
  public DeviceConnectWifiActivity_ViewBinding(DeviceConnectWifiActivity target) {
    // When no root is given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceConnectWifiActivity_ViewBinding(final DeviceConnectWifiActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", JARecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mAlertLl = Utils.findRequiredViewAsType(source, R.id.alert_ll, "field 'mAlertLl'", LinearLayout.class);
    // bottom_tv is both a field and the click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.bottom_tv, "field 'mModifyTv' and method 'onClickModify'");
    target.mModifyTv = Utils.castView(view, R.id.bottom_tv, "field 'mModifyTv'", TextView.class);
    bottomTvView = view;
    // The debouncing listener drops rapid repeated taps, so one tap starts one send.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {
        target.onClickModify(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceConnectWifiActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mAlertLl = null;
    target.mModifyTv = null;

    bottomTvView.setOnClickListener(null);
    bottomTvView = null;
  }
}

/*
 * Wires the gateway settings screen's views into the activity's fields and routes three click
 * targets to its handlers: the title save frame to onClickSave, the reset text to resetDevice, and
 * the title back frame to onClickBack. The constructor looks up every view under the given root
 * and fails if one is missing or has the wrong type. unbind undoes all of this by clearing the
 * fields and listeners, and it may run only once per binding.
 */
package com.bravora.modulemain.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class GateWaySettingActivity_ViewBinding implements Unbinder {
  private GateWaySettingActivity target;

  /**
   * Keeps the save frame so unbind can detach its listener; the next two fields do the same for
   * the reset text and the back frame.
   */
  private View view2131493240;

  private View view2131495020;

  private View view2131493225;

  @UiThread
  public GateWaySettingActivity_ViewBinding(GateWaySettingActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GateWaySettingActivity_ViewBinding(final GateWaySettingActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", JARecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mAlertLl = Utils.findRequiredViewAsType(source, R.id.alert_ll, "field 'mAlertLl'", LinearLayout.class);
    // One lookup serves both the field and the click handler, and the description names both so a
    // missing-view error says which binding failed.
    view = Utils.findRequiredView(source, R.id.common_title_right2_fl, "field 'mSaveFl' and method 'onClickSave'");
    target.mSaveFl = Utils.castView(view, R.id.common_title_right2_fl, "field 'mSaveFl'", FrameLayout.class);
    view2131493240 = view;
    // The debouncing wrapper keeps rapid repeat taps from firing the save handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave(p0);
      }
    });
    target.mSaveIv = Utils.findRequiredViewAsType(source, R.id.common_title_right_iv, "field 'mSaveIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.reset_device_tv, "field 'mRestTv' and method 'resetDevice'");
    target.mRestTv = Utils.castView(view, R.id.reset_device_tv, "field 'mRestTv'", TextView.class);
    view2131495020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // resetDevice takes no argument, so the clicked view is not passed on.
        target.resetDevice();
      }
    });
    // The back frame gets a handler but no field, so only the listener holder keeps a reference to
    // it.
    view = Utils.findRequiredView(source, R.id.common_title_back_fl, "method 'onClickBack'");
    view2131493225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GateWaySettingActivity target = this.target;
    // A second unbind throws here because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mAlertLl = null;
    target.mSaveFl = null;
    target.mSaveIv = null;
    target.mRestTv = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous handlers.
    view2131493240.setOnClickListener(null);
    view2131493240 = null;
    view2131495020.setOnClickListener(null);
    view2131495020 = null;
    view2131493225.setOnClickListener(null);
    view2131493225 = null;
  }
}

/*
 * Connects the firmware upgrade screen to its layout. It assigns the recycler, refresh layout and
 * upgrade button to the activity's fields, and routes clicks on the upgrade button and the title
 * back frame to onClickUpgrade and onClickBack. Lookups fail at once when a required id is absent
 * or has the wrong view type. unbind nulls the fields, detaches both listeners, and throws if
 * called a second time.
 */
package com.bravora.modulemain.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class GateWayFirmwareUpgradeActivity_ViewBinding implements Unbinder {
  private GateWayFirmwareUpgradeActivity target;

  private View view2131494603;

  private View view2131493225;

  @UiThread
  public GateWayFirmwareUpgradeActivity_ViewBinding(GateWayFirmwareUpgradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GateWayFirmwareUpgradeActivity_ViewBinding(final GateWayFirmwareUpgradeActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", JARecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // One lookup serves as both the mUpGradeTv field and the click source, so hiding or showing
    // this button also hides or shows the upgrade trigger.
    view = Utils.findRequiredView(source, R.id.one_key_upgrade_tv, "field 'mUpGradeTv' and method 'onClickUpgrade'");
    target.mUpGradeTv = Utils.castView(view, R.id.one_key_upgrade_tv, "field 'mUpGradeTv'", TextView.class);
    view2131494603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpgrade(p0);
      }
    });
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
    GateWayFirmwareUpgradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mUpGradeTv = null;

    // Removing the listeners releases their captured target reference along with the nulled
    // fields.
    view2131494603.setOnClickListener(null);
    view2131494603 = null;
    view2131493225.setOnClickListener(null);
    view2131493225 = null;
  }
}

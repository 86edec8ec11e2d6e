/*
 * Binds the gateway channel settings screen's views to the activity's fields and wires three click
 * handlers, then undoes all of it in unbind. The constructor looks up each view by resource id
 * under the given root (the window's decor view in the one-argument form) and fails at once if a
 * required view is missing or has the wrong type. It keeps the three clickable views in its own
 * fields so that unbind can detach their listeners. unbind may run once per instance; a second
 * call throws.
 */
package com.bravora.modulemain.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class GateWayChannelSettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; a null value marks the binding as cleared.
   */
  private GateWayChannelSettingActivity target;

  private View view2131493240;

  private View view2131493325;

  private View view2131493225;

  @UiThread
  public GateWayChannelSettingActivity_ViewBinding(GateWayChannelSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GateWayChannelSettingActivity_ViewBinding(final GateWayChannelSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleRightFl = Utils.findRequiredViewAsType(source, R.id.common_title_right_fl, "field 'mTitleRightFl'", FrameLayout.class);
    target.mAlertLl = Utils.findRequiredViewAsType(source, R.id.alert_ll, "field 'mAlertLl'", LinearLayout.class);
    // One lookup serves as both the mSaveFl field and the click source, so unbind clears this
    // listener through the same view reference.
    view = Utils.findRequiredView(source, R.id.common_title_right2_fl, "field 'mSaveFl' and method 'onClickSave'");
    target.mSaveFl = Utils.castView(view, R.id.common_title_right2_fl, "field 'mSaveFl'", FrameLayout.class);
    view2131493240 = view;
    // Butter Knife's debouncing listener filters rapid repeated taps, so onClickSave is not fired
    // several times in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave(p0);
      }
    });
    target.mSaveIv = Utils.findRequiredViewAsType(source, R.id.common_title_right_iv, "field 'mSaveIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.delete_channel_tv, "field 'mDeleteTv' and method 'onClickDeleteChannel'");
    target.mDeleteTv = Utils.castView(view, R.id.delete_channel_tv, "field 'mDeleteTv'", TextView.class);
    view2131493325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteChannel(p0);
      }
    });
    // The back frame is bound only for its click; no field on the target receives it.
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
    GateWayChannelSettingActivity target = this.target;
    // Checking and clearing target first makes a repeated unbind fail fast instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTitleRightFl = null;
    target.mAlertLl = null;
    target.mSaveFl = null;
    target.mSaveIv = null;
    target.mDeleteTv = null;

    // Detaching the listeners drops the anonymous classes' captured references to target, so the
    // activity is no longer reachable through these views.
    view2131493240.setOnClickListener(null);
    view2131493240 = null;
    view2131493325.setOnClickListener(null);
    view2131493325 = null;
    view2131493225.setOnClickListener(null);
    view2131493225 = null;
  }
}

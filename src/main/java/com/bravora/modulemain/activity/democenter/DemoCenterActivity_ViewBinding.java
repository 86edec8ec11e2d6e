/*
 * Fills the swipe-refresh layout and recycler view fields of DemoCenterActivity by view id, and
 * clears them again on unbind.
 */
package com.bravora.modulemain.activity.democenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class DemoCenterActivity_ViewBinding implements Unbinder {
  private DemoCenterActivity target;

  @UiThread
  public DemoCenterActivity_ViewBinding(DemoCenterActivity target) {
    // The one-argument form looks the views up in the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemoCenterActivity_ViewBinding(DemoCenterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the view is absent or of the wrong type.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mDemoRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mDemoRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemoCenterActivity target = this.target;
    // Unbinding works once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mDemoRecycler = null;
  }
}

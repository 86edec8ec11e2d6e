/*
 * Fills DemoCenterFragment2's two view fields from the inflated source view and clears them again
 * on unbind. findRequiredViewAsType puts the quoted field name in its error when an id is missing
 * or has another type, so a layout change shows up as soon as the fragment is bound.
 */
package com.bravora.modulemain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

/**
 * Binds the two views DemoCenterFragment2 annotates (swipe_refresh_layout, demo_recycler), as
 * ButterKnife's generated bindings do.
 */
public class DemoCenterFragment2_ViewBinding implements Unbinder {
  private DemoCenterFragment2 target;

  @UiThread
  public DemoCenterFragment2_ViewBinding(DemoCenterFragment2 target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mDemoRecycler = Utils.findRequiredViewAsType(source, R.id.demo_recycler, "field 'mDemoRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemoCenterFragment2 target = this.target;
    // A second unbind throws instead of passing silently; target is nulled before the fields are,
    // so afterwards the binding holds no reference to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mDemoRecycler = null;
  }
}

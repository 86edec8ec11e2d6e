/*
 * Binds the four @BindView fields of GroupListFragmentV2. The constructor looks each one up by id
 * in the given root view and writes it into the fragment, and unbind sets those fields back to
 * null.
 */
package com.bravora.modulemain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class GroupListFragmentV2_ViewBinding implements Unbinder {
  private GroupListFragmentV2 target;

  /**
   * Each lookup throws when the id is missing from source or the view has another type; the quoted
   * field name only labels that error.
   */
  @UiThread
  public GroupListFragmentV2_ViewBinding(GroupListFragmentV2 target, View source) {
    this.target = target;

    target.mNetworkTitleLl = Utils.findRequiredViewAsType(source, R.id.list_not_network_ll, "field 'mNetworkTitleLl'", LinearLayout.class);
    target.mNetworkTipTv = Utils.findRequiredViewAsType(source, R.id.list_network_tip_tv, "field 'mNetworkTipTv'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mGroupRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mGroupRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupListFragmentV2 target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNetworkTitleLl = null;
    target.mNetworkTipTv = null;
    target.mRefreshLayout = null;
    target.mGroupRecyclerView = null;
  }
}

/*
 * Binds the blank-row holder's four views from its inflated layout by resource id and sends taps
 * on the refresh icon to the holder's onViewClicked. A missing or wrongly typed view makes the
 * lookup fail during construction. unbind reverses both steps and may run only once per binding.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class RecordThumbnailAdapter$EmptyItemVH_ViewBinding implements Unbinder {
  private RecordThumbnailAdapter.EmptyItemVH target;

  private View refreshIvView;

  @UiThread
  public RecordThumbnailAdapter$EmptyItemVH_ViewBinding(final RecordThumbnailAdapter.EmptyItemVH target, View source) {
    this.target = target;

    View view;
    target.mRefreshRootFl = Utils.findRequiredViewAsType(source, R.id.refresh_root_fl, "field 'mRefreshRootFl'", FrameLayout.class);
    target.mRefreshLl = Utils.findRequiredViewAsType(source, R.id.refresh_ll, "field 'mRefreshLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.refresh_iv, "field 'mRefreshIv' and method 'onViewClicked'");
    target.mRefreshIv = Utils.castView(view, R.id.refresh_iv, "field 'mRefreshIv'", ImageView.class);
    // The clicked view is kept here so unbind can still detach the listener after the holder's own
    // field has been set to null.
    refreshIvView = view;
    // The click goes through a debouncing listener, which then calls the holder's handler with the
    // tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRefreshTv = Utils.findRequiredViewAsType(source, R.id.refresh_tv, "field 'mRefreshTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordThumbnailAdapter.EmptyItemVH target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is null after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshRootFl = null;
    target.mRefreshLl = null;
    target.mRefreshIv = null;
    target.mRefreshTv = null;

    refreshIvView.setOnClickListener(null);
    refreshIvView = null;
  }
}

/*
 * Connects an EmptyItemVH to its inflated layout. It looks up the four views the holder needs by
 * id, fails at once if any is missing or of the wrong type, and routes debounced taps on the
 * refresh icon to onViewClicked. unbind reverses all of this and may run only once.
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

public class RecordThumbnailAdapterV2$EmptyItemVH_ViewBinding implements Unbinder {
  private RecordThumbnailAdapterV2.EmptyItemVH target;

  /**
   * The refresh icon view, kept so that unbind can remove its click listener.
   */
  private View view2131494988;

  @UiThread
  public RecordThumbnailAdapterV2$EmptyItemVH_ViewBinding(final RecordThumbnailAdapterV2.EmptyItemVH target,
      View source) {
    this.target = target;

    View view;
    target.mRefreshRootFl = Utils.findRequiredViewAsType(source, R.id.refresh_root_fl, "field 'mRefreshRootFl'", FrameLayout.class);
    target.mRefreshLl = Utils.findRequiredViewAsType(source, R.id.refresh_ll, "field 'mRefreshLl'", LinearLayout.class);
    // The icon is both a field and the click source, so it is fetched once and then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.refresh_iv, "field 'mRefreshIv' and method 'onViewClicked'");
    target.mRefreshIv = Utils.castView(view, R.id.refresh_iv, "field 'mRefreshIv'", ImageView.class);
    view2131494988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRefreshTv = Utils.findRequiredViewAsType(source, R.id.refresh_tv, "field 'mRefreshTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordThumbnailAdapterV2.EmptyItemVH target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRefreshRootFl = null;
    target.mRefreshLl = null;
    target.mRefreshIv = null;
    target.mRefreshTv = null;

    // Removing the listener stops the view from keeping a reference to the holder.
    view2131494988.setOnClickListener(null);
    view2131494988 = null;
  }
}

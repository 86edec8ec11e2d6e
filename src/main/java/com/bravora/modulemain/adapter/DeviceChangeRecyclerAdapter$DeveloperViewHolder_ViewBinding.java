/*
 * Binds a DeveloperViewHolder's thumbnail, name and state views and sends clicks on its background
 * layout to onClickBg through a debounced listener. Unbind nulls the three fields and detaches
 * that listener, and a second call throws.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DeviceChangeRecyclerAdapter.DeveloperViewHolder;

public class DeviceChangeRecyclerAdapter$DeveloperViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which nulls it so a repeat call is rejected.
   */
  private DeveloperViewHolder target;

  /**
   * The background layout, held here only for unbind, because no target field receives it.
   */
  private View view2131494085;

  @UiThread
  public DeviceChangeRecyclerAdapter$DeveloperViewHolder_ViewBinding(
      final DeveloperViewHolder target, View source) {
    this.target = target;

    View view;
    target.itemThumbIv = Utils.findRequiredViewAsType(source, R.id.item_thumb_iv, "field 'itemThumbIv'", ImageView.class);
    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'itemNameTv'", TextView.class);
    target.itemStateTv = Utils.findRequiredViewAsType(source, R.id.item_state_tv, "field 'itemStateTv'", TextView.class);
    // The description names only the method, since this view is looked up for its click listener
    // and not stored on target. It is still required, so a missing item_bg_ll throws.
    view = Utils.findRequiredView(source, R.id.item_bg_ll, "method 'onClickBg'");
    view2131494085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBg(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeveloperViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemThumbIv = null;
    target.itemNameTv = null;
    target.itemStateTv = null;

    // Removes the listener, which holds target, so the view no longer refers to the holder.
    view2131494085.setOnClickListener(null);
    view2131494085 = null;
  }
}

/*
 * Binds a list item's name TextView and thumbnail ImageView into a StaggeredViewHolder. Debounced
 * clicks on item_bg_ll are routed to the holder's onClickBg. unbind may run only once, and it
 * nulls both fields and detaches the listener.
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

public class DeviceChangeRecyclerAdapter$StaggeredViewHolder_ViewBinding implements Unbinder {
  private DeviceChangeRecyclerAdapter.StaggeredViewHolder target;

  /**
   * Kept only so that unbind can detach the listener, because item_bg_ll is not stored in the
   * holder.
   */
  private View itemBgLlView;

  @UiThread
  public DeviceChangeRecyclerAdapter$StaggeredViewHolder_ViewBinding(
      final DeviceChangeRecyclerAdapter.StaggeredViewHolder target, View source) {
    this.target = target;

    View view;
    // Both lookups throw with the quoted field name if the layout lacks the id or holds a
    // different view type there.
    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'itemNameTv'", TextView.class);
    target.itemThumbIv = Utils.findRequiredViewAsType(source, R.id.item_thumb_iv, "field 'itemThumbIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_bg_ll, "method 'onClickBg'");
    itemBgLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBg(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceChangeRecyclerAdapter.StaggeredViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw before it reaches the already-nulled
    // itemBgLlView.
    this.target = null;

    target.itemNameTv = null;
    target.itemThumbIv = null;

    // Removing the listener drops the reference from the view back to the holder captured by the
    // anonymous class.
    itemBgLlView.setOnClickListener(null);
    itemBgLlView = null;
  }
}

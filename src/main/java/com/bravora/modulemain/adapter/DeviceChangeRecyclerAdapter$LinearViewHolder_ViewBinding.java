/*
 * Binds a list item's CardView, two TextViews and an ImageView into a LinearViewHolder. Clicks on
 * the item_bg_ll view go through a debouncing listener to the holder's onClickBg. unbind, which
 * may run only once, nulls those four fields and removes the listener.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class DeviceChangeRecyclerAdapter$LinearViewHolder_ViewBinding implements Unbinder {
  private DeviceChangeRecyclerAdapter.LinearViewHolder target;

  /**
   * item_bg_ll has a click method but no holder field. This private field is the only reference
   * that lets unbind remove its listener.
   */
  private View itemBgLlView;

  @UiThread
  public DeviceChangeRecyclerAdapter$LinearViewHolder_ViewBinding(
      final DeviceChangeRecyclerAdapter.LinearViewHolder target, View source) {
    this.target = target;

    View view;
    // Here item_card_view must be a CardView, while the gateway binding casts the same id to a
    // RelativeLayout. Each holder's layout must therefore supply the type its own binding expects,
    // or the lookup throws.
    target.itemCardView = Utils.findRequiredViewAsType(source, R.id.item_card_view, "field 'itemCardView'", CardView.class);
    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'itemNameTv'", TextView.class);
    target.itemStateTv = Utils.findRequiredViewAsType(source, R.id.item_state_tv, "field 'itemStateTv'", TextView.class);
    target.itemThumbIv = Utils.findRequiredViewAsType(source, R.id.item_thumb_iv, "field 'itemThumbIv'", ImageView.class);
    // The error text names only the method, since this view is bound for its click alone.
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
    DeviceChangeRecyclerAdapter.LinearViewHolder target = this.target;
    // A second unbind finds target null and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemCardView = null;
    target.itemNameTv = null;
    target.itemStateTv = null;
    target.itemThumbIv = null;

    // Detaching the listener breaks the view's path back to the holder that the anonymous listener
    // captured.
    itemBgLlView.setOnClickListener(null);
    itemBgLlView = null;
  }
}

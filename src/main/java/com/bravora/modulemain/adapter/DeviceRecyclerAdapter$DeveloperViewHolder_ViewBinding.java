/*
 * Binds a DeveloperViewHolder: three display views are stored on the holder, and the item_bg_ll
 * background gets a debounced click listener that forwards to onClickBg. unbind clears the three
 * fields and detaches that listener.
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

public class DeviceRecyclerAdapter$DeveloperViewHolder_ViewBinding implements Unbinder {
  private DeviceRecyclerAdapter.DeveloperViewHolder target;

  /**
   * The background view is not stored on the holder, so this field is the only handle unbind has
   * for removing its listener.
   */
  private View view2131494085;

  @UiThread
  public DeviceRecyclerAdapter$DeveloperViewHolder_ViewBinding(
      final DeviceRecyclerAdapter.DeveloperViewHolder target, View source) {
    this.target = target;

    View view;
    target.itemThumbIv = Utils.findRequiredViewAsType(source, R.id.item_thumb_iv, "field 'itemThumbIv'", ImageView.class);
    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'itemNameTv'", TextView.class);
    target.itemStateTv = Utils.findRequiredViewAsType(source, R.id.item_state_tv, "field 'itemStateTv'", TextView.class);
    // Required lookup with no holder field: it throws if the layout lacks item_bg_ll, and the view
    // is used only for the click handler.
    view = Utils.findRequiredView(source, R.id.item_bg_ll, "method 'onClickBg'");
    view2131494085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBg(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    DeviceRecyclerAdapter.DeveloperViewHolder target = this.target;
    // A second unbind throws here; without this check the listener below would be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemThumbIv = null;
    target.itemNameTv = null;
    target.itemStateTv = null;

    // Removes the listener that holds target, so the holder is no longer reachable from this view.
    view2131494085.setOnClickListener(null);
    view2131494085 = null;
  }
}

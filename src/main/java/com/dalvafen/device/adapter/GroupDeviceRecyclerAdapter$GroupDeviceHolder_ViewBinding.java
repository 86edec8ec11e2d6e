/*
 * Binds a GroupDeviceHolder's four view fields to views found by id in the item layout, and sends
 * debounced clicks on the row container to the holder's onItemClicked. unbind undoes this by
 * clearing the fields and the listener. The constructor must run first, and unbind may run only
 * once: a second call finds target already null and throws IllegalStateException.
 */
package com.dalvafen.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.JARecyclerView;

public class GroupDeviceRecyclerAdapter$GroupDeviceHolder_ViewBinding implements Unbinder {
  private GroupDeviceRecyclerAdapter.GroupDeviceHolder target;

  /**
   * Kept apart from the holder's field so unbind can still detach the click listener after the
   * holder's references are nulled.
   */
  private View itemDeviceLlView;

  @UiThread
  public GroupDeviceRecyclerAdapter$GroupDeviceHolder_ViewBinding(
      final GroupDeviceRecyclerAdapter.GroupDeviceHolder target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view, for the error message
    // if the id cannot be found.
    view = Utils.findRequiredView(source, R.id.item_device_ll, "field 'itemDeviceLl' and method 'onItemClicked'");
    target.itemDeviceLl = Utils.castView(view, R.id.item_device_ll, "field 'itemDeviceLl'", LinearLayout.class);
    itemDeviceLlView = view;
    // Debounced so that a rapid repeat tap does not reach onItemClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClicked(clickedView);
      }
    });
    target.itemDeviceTv = Utils.findRequiredViewAsType(source, R.id.item_device_tv, "field 'itemDeviceTv'", TextView.class);
    target.itemNextIv = Utils.findRequiredViewAsType(source, R.id.item_next_iv, "field 'itemNextIv'", ImageView.class);
    target.itemRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler_view, "field 'itemRecyclerView'", JARecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDeviceRecyclerAdapter.GroupDeviceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call fail at the check above.
    this.target = null;

    target.itemDeviceLl = null;
    target.itemDeviceTv = null;
    target.itemNextIv = null;
    target.itemRecyclerView = null;

    // Removing the listener drops the anonymous listener's reference to the old holder.
    itemDeviceLlView.setOnClickListener(null);
    itemDeviceLlView = null;
  }
}

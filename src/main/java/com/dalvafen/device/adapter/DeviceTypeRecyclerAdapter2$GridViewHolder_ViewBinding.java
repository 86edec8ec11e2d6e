/*
 * Connects a grid tile's views to its holder. The icon and label views are found in the item view
 * and stored in the holder's fields. Clicks on the surrounding container are passed to the
 * holder's onItemClick through a debouncing listener. unbind undoes this once and refuses a second
 * call.
 */
package com.dalvafen.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class DeviceTypeRecyclerAdapter2$GridViewHolder_ViewBinding implements Unbinder {
  private DeviceTypeRecyclerAdapter2.GridViewHolder target;

  private View typeRlView;

  @UiThread
  public DeviceTypeRecyclerAdapter2$GridViewHolder_ViewBinding(
      final DeviceTypeRecyclerAdapter2.GridViewHolder target, View source) {
    this.target = target;

    View view;
    target.typeIv = Utils.findRequiredViewAsType(source, R.id.type_iv, "field 'typeIv'", ImageView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    // The container is kept only so that unbind can detach its click listener. If the view is
    // missing, the lookup throws with this description.
    view = Utils.findRequiredView(source, R.id.type_rl, "method 'onItemClick'");
    typeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceTypeRecyclerAdapter2.GridViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeIv = null;
    target.typeTv = null;

    typeRlView.setOnClickListener(null);
    typeRlView = null;
  }
}

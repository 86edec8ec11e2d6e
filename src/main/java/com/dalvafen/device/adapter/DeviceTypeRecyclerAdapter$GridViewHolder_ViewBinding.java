/*
 * Binds the icon and label of a DeviceTypeRecyclerAdapter.GridViewHolder and attaches a click
 * listener to the type_rl view that calls the holder's onItemClick. The holder has no field for
 * type_rl, so this class keeps the view in typeRlView for unbind to detach. unbind nulls the
 * holder's fields, removes the listener and throws if it runs twice.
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

public class DeviceTypeRecyclerAdapter$GridViewHolder_ViewBinding implements Unbinder {
  private DeviceTypeRecyclerAdapter.GridViewHolder target;

  private View typeRlView;

  @UiThread
  public DeviceTypeRecyclerAdapter$GridViewHolder_ViewBinding(
      final DeviceTypeRecyclerAdapter.GridViewHolder target, View source) {
    this.target = target;

    target.typeIv = Utils.findRequiredViewAsType(source, R.id.type_iv, "field 'typeIv'", ImageView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    View view;
    // The error text names only the method, since type_rl is bound for its click and not as a
    // field.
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
    DeviceTypeRecyclerAdapter.GridViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeIv = null;
    target.typeTv = null;

    typeRlView.setOnClickListener(null);
    typeRlView = null;
  }
}

/*
 * Binds the row container, icon and label of a DeviceTypeRecyclerAdapter.MyViewHolder and sends
 * taps on the container to the holder's onClickItem. The type_ll view is stored in the holder
 * field typeRl and also kept in typeLlView, so unbind can detach its listener after the holder
 * fields are nulled. A second unbind throws IllegalStateException.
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

public class DeviceTypeRecyclerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DeviceTypeRecyclerAdapter.MyViewHolder target;

  private View typeLlView;

  @UiThread
  public DeviceTypeRecyclerAdapter$MyViewHolder_ViewBinding(
      final DeviceTypeRecyclerAdapter.MyViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.type_ll, "field 'typeRl' and method 'onClickItem'");
    // castView checks that the view found once for both uses is a LinearLayout, matching the
    // holder field's type.
    target.typeRl = Utils.castView(view, R.id.type_ll, "field 'typeRl'", LinearLayout.class);
    typeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    // These lookups throw if type_iv or type_tv is missing, so the row layout must contain both.
    target.typeIv = Utils.findRequiredViewAsType(source, R.id.type_iv, "field 'typeIv'", ImageView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceTypeRecyclerAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeRl = null;
    target.typeIv = null;
    target.typeTv = null;

    typeLlView.setOnClickListener(null);
    typeLlView = null;
  }
}

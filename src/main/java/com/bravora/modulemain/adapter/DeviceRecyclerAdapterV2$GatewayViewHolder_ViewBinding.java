/*
 * Adds a nested recycler view and an expansion row for gateway holders on top of the base device
 * binding. The base constructor binds the shared views first, then this level binds its four
 * views; unbind clears them and then calls the base unbind to release the shared views and
 * listeners.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class DeviceRecyclerAdapterV2$GatewayViewHolder_ViewBinding extends DeviceRecyclerAdapterV2$DeviceViewHolder_ViewBinding {
  private DeviceRecyclerAdapterV2.GatewayViewHolder target;

  @UiThread
  public DeviceRecyclerAdapterV2$GatewayViewHolder_ViewBinding(DeviceRecyclerAdapterV2.GatewayViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Required: the constructor throws if the layout has no item_card_recycler_view.
    target.itemRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_card_recycler_view, "field 'itemRecyclerView'", JARecyclerView.class);
    // The expansion layout and its text are optional and may be null, while the image inside it is
    // required, so a layout must contain tfcard_ex_iv even if it omits the other two.
    target.itemTfCardExLl = Utils.findOptionalViewAsType(source, R.id.tfcard_ex_ll, "field 'itemTfCardExLl'", LinearLayout.class);
    target.itemTfCardExTv = Utils.findOptionalViewAsType(source, R.id.tfcard_ex_tv, "field 'itemTfCardExTv'", TextView.class);
    target.itemTfCardExiv = Utils.findRequiredViewAsType(source, R.id.tfcard_ex_iv, "field 'itemTfCardExiv'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceRecyclerAdapterV2.GatewayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemRecyclerView = null;
    target.itemTfCardExLl = null;
    target.itemTfCardExTv = null;
    target.itemTfCardExiv = null;

    // Runs last so the base can clear its fields and remove its click listeners.
    super.unbind();
  }
}

/*
 * Binds the gateway holder's channel grid, a JARecyclerView, on top of the bindings the parent
 * class already makes. unbind clears that field and then delegates to the parent. A second unbind
 * throws because target is already null.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class DeviceRecyclerAdapterV3$GatewayViewHolder_ViewBinding extends DeviceRecyclerAdapterV2$DeviceViewHolder_ViewBinding {
    private DeviceRecyclerAdapterV3.GatewayViewHolder target;

    @UiThread
    public DeviceRecyclerAdapterV3$GatewayViewHolder_ViewBinding(DeviceRecyclerAdapterV3.GatewayViewHolder target, View source) {
        super(target, source);

        this.target = target;

        // Utils.findRequiredViewAsType fails when item_card_recycler_view is missing or is not a
        // JARecyclerView, and its message quotes the field description.
        target.itemRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_card_recycler_view, "field 'itemRecyclerView'", JARecyclerView.class);
    }

    @Override
    public void unbind() {
        DeviceRecyclerAdapterV3.GatewayViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemRecyclerView = null;

        super.unbind();
    }
}

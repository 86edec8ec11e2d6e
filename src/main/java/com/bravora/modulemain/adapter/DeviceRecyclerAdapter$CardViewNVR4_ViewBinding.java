/*
 * Adds four JAImageView thumbnails for a CardViewNVR4 holder to the shared card bindings, and
 * clears that list before the parent's unbind releases the rest.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class DeviceRecyclerAdapter$CardViewNVR4_ViewBinding extends DeviceRecyclerAdapter$CardViewNVRHelper_ViewBinding {
  private DeviceRecyclerAdapter.CardViewNVR4 target;

  @UiThread
  public DeviceRecyclerAdapter$CardViewNVR4_ViewBinding(DeviceRecyclerAdapter.CardViewNVR4 target,
      View source) {
    super(target, source);

    this.target = target;

    // The shared views are already bound by super, so only the thumbnails remain; indices 0 to 3
    // map to item_nvr_01_iv to item_nvr_04_iv, and a missing or wrongly typed view throws.
    target.itemThumbIvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item_nvr_01_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_02_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_03_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_04_iv, "field 'itemThumbIvs'", JAImageView.class));
  }

  @Override
  public void unbind() {
    DeviceRecyclerAdapter.CardViewNVR4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw above.
    this.target = null;

    target.itemThumbIvs = null;

    super.unbind();
  }
}

/*
 * Binds the six tiles of a CardViewNVR6 holder into itemThumbIvs after the superclass constructor
 * has bound the shared NVR card views. unbind undoes this and then calls the superclass unbind.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class DeviceRecyclerAdapterV2$CardViewNVR6_ViewBinding extends DeviceRecyclerAdapterV2$CardViewNVRHolder_ViewBinding {
  private DeviceRecyclerAdapterV2.CardViewNVR6 target;

  @UiThread
  public DeviceRecyclerAdapterV2$CardViewNVR6_ViewBinding(DeviceRecyclerAdapterV2.CardViewNVR6 target,
      View source) {
    super(target, source);

    this.target = target;

    // The list keeps id order, so index 5 is item_nvr_06_iv. The layout must contain all six ids,
    // otherwise construction stops with an IllegalStateException naming itemThumbIvs.
    target.itemThumbIvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item_nvr_01_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_02_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_03_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_04_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_05_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_06_iv, "field 'itemThumbIvs'", JAImageView.class));
  }

  @Override
  public void unbind() {
    DeviceRecyclerAdapterV2.CardViewNVR6 target = this.target;
    // Fails if unbind has already run, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemThumbIvs = null;

    super.unbind();
  }
}

/*
 * Binds sixteen JAImageView thumbnails for a CardViewNVR16 holder on top of the shared card
 * bindings, and releases them again. The constructor lets the parent bind the common card views
 * and click handlers first, then collects the sixteen thumbnails into one ordered list on the
 * holder. unbind clears that list, then hands off to the parent, which clears everything else.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class DeviceRecyclerAdapter$CardViewNVR16_ViewBinding extends DeviceRecyclerAdapter$CardViewNVRHelper_ViewBinding {
  /**
   * Kept apart from the parent's private target so this class can reach the CardViewNVR16-only
   * itemThumbIvs field; null means the binding is already released.
   */
  private DeviceRecyclerAdapter.CardViewNVR16 target;

  @UiThread
  public DeviceRecyclerAdapter$CardViewNVR16_ViewBinding(DeviceRecyclerAdapter.CardViewNVR16 target,
      View source) {
    super(target, source);

    this.target = target;

    // List order follows argument order, so index 0 is item_nvr_01_iv and index 15 is
    // item_nvr_16_iv; each lookup is required and throws if the layout lacks the id or the view is
    // not a JAImageView.
    target.itemThumbIvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item_nvr_01_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_02_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_03_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_04_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_05_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_06_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_07_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_08_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_09_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_10_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_11_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_12_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_13_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_14_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_15_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_16_iv, "field 'itemThumbIvs'", JAImageView.class));
  }

  @Override
  public void unbind() {
    DeviceRecyclerAdapter.CardViewNVR16 target = this.target;
    // A second unbind fails here, before the parent's unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemThumbIvs = null;

    // Runs last so the parent can clear the shared fields and detach its click listeners.
    super.unbind();
  }
}

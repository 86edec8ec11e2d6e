/*
 * Adds six JAImageView thumbnails for a CardViewNVR6 holder to the shared card bindings. The
 * parent binds the common views first; unbind clears the list here and then lets the parent
 * release the rest.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class DeviceRecyclerAdapter$CardViewNVR6_ViewBinding extends DeviceRecyclerAdapter$CardViewNVRHelper_ViewBinding {
  private DeviceRecyclerAdapter.CardViewNVR6 target;

  @UiThread
  public DeviceRecyclerAdapter$CardViewNVR6_ViewBinding(DeviceRecyclerAdapter.CardViewNVR6 target,
      View source) {
    super(target, source);

    this.target = target;

    // The list has six entries in argument order: index 0 is item_nvr_01_iv and index 5 is
    // item_nvr_06_iv. Each lookup is required, so a layout without one of these ids fails at bind
    // time.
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
    DeviceRecyclerAdapter.CardViewNVR6 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemThumbIvs = null;

    // The parent still holds its own target and listeners, so skipping this call would leave them
    // attached.
    super.unbind();
  }
}

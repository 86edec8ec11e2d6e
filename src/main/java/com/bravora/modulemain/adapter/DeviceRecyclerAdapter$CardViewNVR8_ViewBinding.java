/*
 * Adds eight JAImageView thumbnails for a CardViewNVR8 holder to the shared card bindings. The
 * constructor runs the parent binding before building the list, and unbind reverses this: it
 * clears the list first, then calls the parent to clear the shared views and click listeners.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class DeviceRecyclerAdapter$CardViewNVR8_ViewBinding extends DeviceRecyclerAdapter$CardViewNVRHelper_ViewBinding {
  private DeviceRecyclerAdapter.CardViewNVR8 target;

  @UiThread
  public DeviceRecyclerAdapter$CardViewNVR8_ViewBinding(DeviceRecyclerAdapter.CardViewNVR8 target,
      View source) {
    super(target, source);

    this.target = target;

    // Eight entries in argument order, so itemThumbIvs.get(7) is the view with id item_nvr_08_iv;
    // a missing or wrongly typed view throws at bind time.
    target.itemThumbIvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item_nvr_01_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_02_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_03_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_04_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_05_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_06_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_07_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_08_iv, "field 'itemThumbIvs'", JAImageView.class));
  }

  @Override
  public void unbind() {
    DeviceRecyclerAdapter.CardViewNVR8 target = this.target;
    // Guards against releasing twice; the exception is raised before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemThumbIvs = null;

    super.unbind();
  }
}

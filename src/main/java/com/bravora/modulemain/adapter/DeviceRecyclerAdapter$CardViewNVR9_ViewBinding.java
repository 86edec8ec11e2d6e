/*
 * Adds nine JAImageView thumbnails for a CardViewNVR9 holder to the shared card bindings. The
 * parent binds the common card views and click handlers in super, then the nine thumbnails are
 * gathered into one list. unbind clears the list and then defers to the parent.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class DeviceRecyclerAdapter$CardViewNVR9_ViewBinding extends DeviceRecyclerAdapter$CardViewNVRHelper_ViewBinding {
  private DeviceRecyclerAdapter.CardViewNVR9 target;

  @UiThread
  public DeviceRecyclerAdapter$CardViewNVR9_ViewBinding(DeviceRecyclerAdapter.CardViewNVR9 target,
      View source) {
    super(target, source);

    this.target = target;

    // Nine entries in argument order: item_nvr_01_iv is index 0, so the fifth view,
    // item_nvr_05_iv, is index 4 and the last, item_nvr_09_iv, is index 8. Every lookup is
    // required and throws if absent.
    target.itemThumbIvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item_nvr_01_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_02_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_03_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_04_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_05_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_06_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_07_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_08_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_09_iv, "field 'itemThumbIvs'", JAImageView.class));
  }

  @Override
  public void unbind() {
    DeviceRecyclerAdapter.CardViewNVR9 target = this.target;
    // A repeated unbind stops here, so the parent's unbind never runs twice through this path.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemThumbIvs = null;

    // Clears the shared card fields and removes the click listeners that the parent attached.
    super.unbind();
  }
}

/*
 * Binds the eight thumbnail image views of a CardViewNVR8 holder into one ordered list, on top of
 * the views and click handlers that the CardViewNVRHolder binding sets up. Construction runs the
 * parent binding first, and unbind clears this level before calling the parent, so teardown
 * reverses setup.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class DeviceRecyclerAdapterV2$CardViewNVR8_ViewBinding extends DeviceRecyclerAdapterV2$CardViewNVRHolder_ViewBinding {
  /**
   * Held apart from the parent's private reference so this level can notice a second unbind and
   * throw.
   */
  private DeviceRecyclerAdapterV2.CardViewNVR8 target;

  @UiThread
  public DeviceRecyclerAdapterV2$CardViewNVR8_ViewBinding(DeviceRecyclerAdapterV2.CardViewNVR8 target, View source) {
    super(target, source);

    this.target = target;

    // List index follows the id suffix, so index 0 is item_nvr_01_iv and index 7 is
    // item_nvr_08_iv; each lookup throws if the view is missing or is not a JAImageView.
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
    DeviceRecyclerAdapterV2.CardViewNVR8 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind on this object fail fast.
    this.target = null;

    target.itemThumbIvs = null;

    // The parent then clears its own fields and removes the click listeners it attached.
    super.unbind();
  }
}

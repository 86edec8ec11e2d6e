/*
 * Binds a CardViewNVR6 holder by running the shared CardViewNVRHelper binding and then adding a
 * list of six thumbnail views. Unbind clears the list and then lets the parent clear the shared
 * fields and listeners.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DeviceChangeRecyclerAdapter.CardViewNVR6;

public class DeviceChangeRecyclerAdapter$CardViewNVR6_ViewBinding extends DeviceChangeRecyclerAdapter$CardViewNVRHelper_ViewBinding {
  /**
   * The same object as the parent's private target, held here so this class can guard its own
   * unbind and null itemThumbIvs.
   */
  private CardViewNVR6 target;

  @UiThread
  public DeviceChangeRecyclerAdapter$CardViewNVR6_ViewBinding(CardViewNVR6 target, View source) {
    // Binds the shared views first, so a layout missing one of them fails before any thumbnail
    // lookup.
    super(target, source);

    this.target = target;

    // Entries are in id order, so index 0 is item_nvr_01_iv and index 5 is item_nvr_06_iv; a
    // missing id throws IllegalStateException.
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
    CardViewNVR6 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemThumbIvs = null;

    // Runs only after this class has cleared its own state, and the parent then clears the shared
    // views and listeners.
    super.unbind();
  }
}

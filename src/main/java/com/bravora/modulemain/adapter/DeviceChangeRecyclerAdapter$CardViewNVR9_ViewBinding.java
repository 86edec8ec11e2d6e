/*
 * Binds a CardViewNVR9 holder: the CardViewNVRHelper binding sets up the shared views and click
 * handlers, and this class adds a list of nine thumbnail views. Unbind clears that list and then
 * hands off to the parent, which is called last.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DeviceChangeRecyclerAdapter.CardViewNVR9;

public class DeviceChangeRecyclerAdapter$CardViewNVR9_ViewBinding extends DeviceChangeRecyclerAdapter$CardViewNVRHelper_ViewBinding {
  /**
   * Holds the same object as the parent's private target and guards only this class's part of
   * unbind.
   */
  private CardViewNVR9 target;

  @UiThread
  public DeviceChangeRecyclerAdapter$CardViewNVR9_ViewBinding(CardViewNVR9 target, View source) {
    // Runs before anything below, so the shared views and listeners are already in place when the
    // thumbnails are looked up.
    super(target, source);

    this.target = target;

    // Nine required lookups in id order: index 0 is item_nvr_01_iv and index 8 is item_nvr_09_iv.
    // If any id is missing, IllegalStateException is thrown and itemThumbIvs stays unset.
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
    CardViewNVR9 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting this to null turns a repeat call into an IllegalStateException here, so the parent's
    // unbind is not run twice.
    this.target = null;

    target.itemThumbIvs = null;

    // The parent then nulls the shared fields and removes its three click listeners.
    super.unbind();
  }
}

/*
 * Binds the nine thumbnail image views of a CardViewNVR9 holder into one ordered list, after the
 * CardViewNVRHolder binding has bound the shared card views and click handlers. It matches the
 * eight-view card binding except for the added ninth id, and unbind clears this level first and
 * then defers to the parent.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class DeviceRecyclerAdapterV2$CardViewNVR9_ViewBinding extends DeviceRecyclerAdapterV2$CardViewNVRHolder_ViewBinding {
  /**
   * Typed to the nine-view holder; nulled on unbind so a repeated call throws.
   */
  private DeviceRecyclerAdapterV2.CardViewNVR9 target;

  @UiThread
  public DeviceRecyclerAdapterV2$CardViewNVR9_ViewBinding(DeviceRecyclerAdapterV2.CardViewNVR9 target, View source) {
    super(target, source);

    this.target = target;

    // Nine entries in id order, so index 8 is item_nvr_09_iv; a layout missing any of the nine ids
    // fails here with an exception instead of yielding a shorter list.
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
    DeviceRecyclerAdapterV2.CardViewNVR9 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the list releases all nine image views at once.
    target.itemThumbIvs = null;

    super.unbind();
  }
}

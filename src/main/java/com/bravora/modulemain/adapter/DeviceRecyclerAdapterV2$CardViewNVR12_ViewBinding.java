/*
 * Binds the twelve-tile thumbnail grid of a CardViewNVR12 holder on top of the shared NVR card
 * binding, which the superclass constructor applies first. The tiles are collected into
 * itemThumbIvs in id order. unbind drops that list before delegating to the superclass.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class DeviceRecyclerAdapterV2$CardViewNVR12_ViewBinding extends DeviceRecyclerAdapterV2$CardViewNVRHolder_ViewBinding {
  /**
   * The holder passed to super, kept with its CardViewNVR12 type for access to itemThumbIvs; it is
   * null once unbind has run.
   */
  private DeviceRecyclerAdapterV2.CardViewNVR12 target;

  @UiThread
  public DeviceRecyclerAdapterV2$CardViewNVR12_ViewBinding(DeviceRecyclerAdapterV2.CardViewNVR12 target,
      View source) {
    super(target, source);

    this.target = target;

    // List order follows the ids, so index 0 is item_nvr_01_iv and index 11 is item_nvr_12_iv. All
    // twelve ids must exist in the layout, or the first missing one throws.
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
        Utils.findRequiredViewAsType(source, R.id.item_nvr_12_iv, "field 'itemThumbIvs'", JAImageView.class));
  }

  @Override
  public void unbind() {
    DeviceRecyclerAdapterV2.CardViewNVR12 target = this.target;
    // A second call throws here because the first call already nulled target, so super.unbind() is
    // not reached again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemThumbIvs = null;

    super.unbind();
  }
}

/*
 * Binds a twelve-thumbnail NVR card. The superclass binding runs first on the same holder and item
 * view, then this class collects the twelve thumbnail image views into the holder's itemThumbIvs
 * list. unbind clears that list and then calls super.unbind, so each level releases what it bound,
 * this subclass first.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class DeviceChangeRecyclerAdapter$CardViewNVR12_ViewBinding extends DeviceChangeRecyclerAdapter$CardViewNVRHelper_ViewBinding {
  /**
   * Typed as CardViewNVR12 so unbind can reach itemThumbIvs. It is cleared first in unbind to
   * block a second call.
   */
  private DeviceChangeRecyclerAdapter.CardViewNVR12 target;

  @UiThread
  public DeviceChangeRecyclerAdapter$CardViewNVR12_ViewBinding(
      DeviceChangeRecyclerAdapter.CardViewNVR12 target, View source) {
    super(target, source);
    this.target = target;

    // List order follows the ids, so itemThumbIvs.get(0) is item_nvr_01_iv and get(11) is
    // item_nvr_12_iv. Every id is required, so a layout lacking any of the twelve fails here.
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
    DeviceChangeRecyclerAdapter.CardViewNVR12 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemThumbIvs = null;

    super.unbind();
  }
}

/*
 * Extends the NVR card binding with twelve thumbnail image views, gathered in id order into the
 * holder's itemThumbIvs list. Index 0 holds item_nvr_01_iv and index 11 holds item_nvr_12_iv. The
 * parent constructor runs first and binds its own views. unbind clears this class's list and then
 * calls the parent's unbind.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class DeviceRecyclerAdapter$CardViewNVR12_ViewBinding extends DeviceRecyclerAdapter$CardViewNVRHelper_ViewBinding {
  /**
   * This class keeps its own typed reference to the holder, separate from any the parent keeps, so
   * it can reach the field that only CardViewNVR12 has and detect a repeated unbind.
   */
  private DeviceRecyclerAdapter.CardViewNVR12 target;

  @UiThread
  public DeviceRecyclerAdapter$CardViewNVR12_ViewBinding(DeviceRecyclerAdapter.CardViewNVR12 target,
                                                         View source) {
    super(target, source);

    this.target = target;

    // Each of the twelve lookups is required, so a layout missing any one of them throws during
    // construction.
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
    DeviceRecyclerAdapter.CardViewNVR12 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemThumbIvs = null;

    // The parent's unbind is called last, so this class's check and clearing happen before the
    // parent releases its own bindings.
    super.unbind();
  }
}

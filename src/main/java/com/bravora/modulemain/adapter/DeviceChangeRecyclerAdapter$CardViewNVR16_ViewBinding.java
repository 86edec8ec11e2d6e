/*
 * Binds a sixteen-thumbnail NVR card the same way as the twelve-thumbnail binding. The superclass
 * constructor binds its views on the same holder and item view, then this constructor fills the
 * holder's itemThumbIvs list with sixteen image views. unbind clears the list and only then
 * delegates to super.unbind, so this subclass's own guard against a repeated call runs before the
 * superclass releases its views.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class DeviceChangeRecyclerAdapter$CardViewNVR16_ViewBinding extends DeviceChangeRecyclerAdapter$CardViewNVRHelper_ViewBinding {
  /**
   * Holds the holder typed as CardViewNVR16 so unbind can null itemThumbIvs; it is null after
   * unbind.
   */
  private DeviceChangeRecyclerAdapter.CardViewNVR16 target;

  @UiThread
  public DeviceChangeRecyclerAdapter$CardViewNVR16_ViewBinding(
      DeviceChangeRecyclerAdapter.CardViewNVR16 target, View source) {
    super(target, source);
    this.target = target;

    // Ids item_nvr_01_iv to item_nvr_16_iv map in order to indices 0 to 15, so the nth image view
    // is get(n - 1); for example, item_nvr_16_iv is get(15).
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
        Utils.findRequiredViewAsType(source, R.id.item_nvr_12_iv, "field 'itemThumbIvs'", JAImageView.class),
        Utils.findRequiredViewAsType(source, R.id.item_nvr_13_iv, "field 'itemThumbIvs'", JAImageView.class),
        Utils.findRequiredViewAsType(source, R.id.item_nvr_14_iv, "field 'itemThumbIvs'", JAImageView.class),
        Utils.findRequiredViewAsType(source, R.id.item_nvr_15_iv, "field 'itemThumbIvs'", JAImageView.class),
        Utils.findRequiredViewAsType(source, R.id.item_nvr_16_iv, "field 'itemThumbIvs'", JAImageView.class));
  }

  @Override
  public void unbind() {
    DeviceChangeRecyclerAdapter.CardViewNVR16 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemThumbIvs = null;

    // Called after this class's own cleanup, the reverse of the constructor, which ran the
    // superclass binding first.
    super.unbind();
  }
}

/*
 * Binds the sixteen-thumbnail NVR card, which the adapter creates for type code 11. Construction
 * runs the parent card binding on the same holder first. It then collects item_nvr_01_iv to
 * item_nvr_16_iv into the holder's itemThumbIvs list. unbind clears that list, hands over to the
 * parent's unbind, and throws if called again.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class GroupRecyclerAdapter$CardViewNVR16_ViewBinding extends GroupRecyclerAdapter$CardViewNVRHolder_ViewBinding {
  /**
   * Kept with the concrete holder type, since itemThumbIvs exists only on CardViewNVR16.
   */
  private GroupRecyclerAdapter.CardViewNVR16 target;

  @UiThread
  public GroupRecyclerAdapter$CardViewNVR16_ViewBinding(GroupRecyclerAdapter.CardViewNVR16 target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its view is missing or not a JAImageView, so the card layout must hold
    // all sixteen. Index i holds item_nvr_(i+1)_iv; for example, index 15 is item_nvr_16_iv and
    // shows the group's sixteenth camera.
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
    GroupRecyclerAdapter.CardViewNVR16 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so calling unbind again fails at the check above instead of
    // clearing the holder and the parent twice.
    this.target = null;

    target.itemThumbIvs = null;

    super.unbind();
  }
}

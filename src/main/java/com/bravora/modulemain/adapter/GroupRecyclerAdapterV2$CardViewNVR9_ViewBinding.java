/*
 * Binds the views of a GroupRecyclerAdapterV2.CardViewNVR9 holder. The parent binding runs first
 * and wires the shared name, card, play and function views and their click handlers. This binding
 * then collects nine JAImageView thumbnails into itemThumbIvs. unbind clears that list before the
 * parent nulls the shared fields and removes the listeners, and calling unbind a second time
 * throws.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class GroupRecyclerAdapterV2$CardViewNVR9_ViewBinding extends GroupRecyclerAdapterV2$CardViewNVRHolder_ViewBinding {
  private GroupRecyclerAdapterV2.CardViewNVR9 target;

  @UiThread
  public GroupRecyclerAdapterV2$CardViewNVR9_ViewBinding(GroupRecyclerAdapterV2.CardViewNVR9 target,
      View source) {
    super(target, source);
    this.target = target;

    // The list is ordered from item_nvr_01_iv to item_nvr_09_iv, so a thumbnail's index is its id
    // number minus one. A missing id makes the lookup throw.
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
    GroupRecyclerAdapterV2.CardViewNVR9 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any repeated unbind is rejected at the null check above.
    this.target = null;

    target.itemThumbIvs = null;

    // This call must come last so the subclass field is cleared before the parent's teardown.
    super.unbind();
  }
}

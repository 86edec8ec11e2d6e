/*
 * Binds a card holder with eight thumbnails. The base constructor first binds the shared card
 * views and their click listeners. This class then gathers eight required image views into
 * itemThumbIvs. unbind clears that list first and finishes with the base unbind, which releases
 * the rest.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class GroupRecyclerAdapter$CardViewNVR8_ViewBinding extends GroupRecyclerAdapter$CardViewNVRHolder_ViewBinding {
  private GroupRecyclerAdapter.CardViewNVR8 target;

  @UiThread
  public GroupRecyclerAdapter$CardViewNVR8_ViewBinding(GroupRecyclerAdapter.CardViewNVR8 target, View source) {
    super(target, source);

    this.target = target;

    // The lookups run in id order 01 to 08, so itemThumbIvs.get(7) is item_nvr_08_iv; each lookup
    // is required and throws if its id is absent from the layout.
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
    GroupRecyclerAdapter.CardViewNVR8 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The list is cleared before super.unbind. The base class keeps its own target reference, so
    // its already-cleared check and its listener removal still run after this.target has been
    // nulled.
    target.itemThumbIvs = null;

    super.unbind();
  }
}

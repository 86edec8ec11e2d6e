/*
 * Binds a card holder with nine thumbnails. The base constructor runs first and sets up the shared
 * views and click handling. This class then fills itemThumbIvs with nine required image views.
 * unbind reverses this, clearing the list and then calling the base unbind.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class GroupRecyclerAdapter$CardViewNVR9_ViewBinding extends GroupRecyclerAdapter$CardViewNVRHolder_ViewBinding {
  private GroupRecyclerAdapter.CardViewNVR9 target;

  @UiThread
  public GroupRecyclerAdapter$CardViewNVR9_ViewBinding(GroupRecyclerAdapter.CardViewNVR9 target, View source) {
    super(target, source);

    this.target = target;

    // Nine lookups run in id order, mapping positions 0 to 8 onto item_nvr_01_iv to
    // item_nvr_09_iv; one missing id makes the whole binding fail.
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
    // A local copy is taken so the holder's field can still be cleared after this.target is set to
    // null, which is what makes a repeated unbind throw.
    GroupRecyclerAdapter.CardViewNVR9 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemThumbIvs = null;

    // Runs last, so the shared fields and click listeners are released only after the thumbnail
    // list is gone.
    super.unbind();
  }
}

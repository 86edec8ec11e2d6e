/*
 * Binds the four-thumbnail NVR card, created for type code 6. After the parent binding has run on
 * the same holder, the four thumbnail views are stored as itemThumbIvs. unbind clears them first
 * and then calls the parent's unbind.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class GroupRecyclerAdapter$CardViewNVR4_ViewBinding extends GroupRecyclerAdapter$CardViewNVRHolder_ViewBinding {
  private GroupRecyclerAdapter.CardViewNVR4 target;

  @UiThread
  public GroupRecyclerAdapter$CardViewNVR4_ViewBinding(GroupRecyclerAdapter.CardViewNVR4 target,
      View source) {
    super(target, source);

    this.target = target;

    // Indexes 0 to 3 follow item_nvr_01_iv to item_nvr_04_iv. With three cameras in the group, the
    // adapter fills indexes 0 to 2 from them and index 3 with the default picture.
    target.itemThumbIvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item_nvr_01_iv, "field 'itemThumbIvs'", JAImageView.class),
        Utils.findRequiredViewAsType(source, R.id.item_nvr_02_iv, "field 'itemThumbIvs'", JAImageView.class),
        Utils.findRequiredViewAsType(source, R.id.item_nvr_03_iv, "field 'itemThumbIvs'", JAImageView.class),
        Utils.findRequiredViewAsType(source, R.id.item_nvr_04_iv, "field 'itemThumbIvs'", JAImageView.class));
  }

  @Override
  public void unbind() {
    GroupRecyclerAdapter.CardViewNVR4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemThumbIvs = null;

    super.unbind();
  }
}

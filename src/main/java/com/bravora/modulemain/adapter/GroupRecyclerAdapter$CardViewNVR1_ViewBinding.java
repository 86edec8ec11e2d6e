/*
 * Binds the single-thumbnail NVR card: the parent binding runs first on the same holder, then
 * item_nvr_01_iv becomes a one-element itemThumbIvs list. unbind clears the list before the
 * parent's unbind.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class GroupRecyclerAdapter$CardViewNVR1_ViewBinding extends GroupRecyclerAdapter$CardViewNVRHolder_ViewBinding {
  private GroupRecyclerAdapter.CardViewNVR1 target;

  @UiThread
  public GroupRecyclerAdapter$CardViewNVR1_ViewBinding(GroupRecyclerAdapter.CardViewNVR1 target,
      View source) {
    super(target, source);

    this.target = target;

    // One element, so the adapter fills only slot 0, from the group's first camera.
    target.itemThumbIvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item_nvr_01_iv, "field 'itemThumbIvs'", JAImageView.class));
  }

  @Override
  public void unbind() {
    GroupRecyclerAdapter.CardViewNVR1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemThumbIvs = null;

    super.unbind();
  }
}

/*
 * Binds the single thumbnail of a CardViewNVR1 as a one-element itemThumbIvs list, so handleItem
 * can treat it like the larger cards.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class GroupRecyclerAdapterV2$CardViewNVR1_ViewBinding extends GroupRecyclerAdapterV2$CardViewNVRHolder_ViewBinding {
  private GroupRecyclerAdapterV2.CardViewNVR1 target;

  @UiThread
  public GroupRecyclerAdapterV2$CardViewNVR1_ViewBinding(GroupRecyclerAdapterV2.CardViewNVR1 target,
      View source) {
    super(target, source);

    this.target = target;

    // Still a list, not a lone view, because the shared handleItem loop reads every card's
    // thumbnails by index; here only index 0 exists.
    target.itemThumbIvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item_nvr_01_iv, "field 'itemThumbIvs'", JAImageView.class));
  }

  @Override
  public void unbind() {
    GroupRecyclerAdapterV2.CardViewNVR1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemThumbIvs = null;

    super.unbind();
  }
}

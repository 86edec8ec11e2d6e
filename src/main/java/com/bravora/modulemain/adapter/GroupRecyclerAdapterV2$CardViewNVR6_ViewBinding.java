/*
 * Binds the six thumbnail views of a CardViewNVR6 into its itemThumbIvs list after super(target,
 * source) has run the parent binding. Unbind clears that list and only then calls the parent's
 * unbind, reversing the constructor's order.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class GroupRecyclerAdapterV2$CardViewNVR6_ViewBinding extends GroupRecyclerAdapterV2$CardViewNVRHolder_ViewBinding {
  /**
   * Cleared first in unbind, so a second call throws at the check below before either level
   * touches any view.
   */
  private GroupRecyclerAdapterV2.CardViewNVR6 target;

  @UiThread
  public GroupRecyclerAdapterV2$CardViewNVR6_ViewBinding(GroupRecyclerAdapterV2.CardViewNVR6 target,
      View source) {
    super(target, source);

    this.target = target;

    // Index 5 holds item_nvr_06_iv, matching camera 5 in handleItem. All six ids must exist in the
    // layout or the lookup throws.
    target.itemThumbIvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item_nvr_01_iv, "field 'itemThumbIvs'", JAImageView.class),
        Utils.findRequiredViewAsType(source, R.id.item_nvr_02_iv, "field 'itemThumbIvs'", JAImageView.class),
        Utils.findRequiredViewAsType(source, R.id.item_nvr_03_iv, "field 'itemThumbIvs'", JAImageView.class),
        Utils.findRequiredViewAsType(source, R.id.item_nvr_04_iv, "field 'itemThumbIvs'", JAImageView.class),
        Utils.findRequiredViewAsType(source, R.id.item_nvr_05_iv, "field 'itemThumbIvs'", JAImageView.class),
        Utils.findRequiredViewAsType(source, R.id.item_nvr_06_iv, "field 'itemThumbIvs'", JAImageView.class));
  }

  @Override
  public void unbind() {
    GroupRecyclerAdapterV2.CardViewNVR6 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemThumbIvs = null;

    super.unbind();
  }
}

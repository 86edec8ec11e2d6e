/*
 * Binds the twelve thumbnail views of a CardViewNVR12 into its itemThumbIvs list, after
 * super(target, source) has run the parent binding. Unbind works in the opposite order: it drops
 * this class's list first, then calls the parent's unbind.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class GroupRecyclerAdapterV2$CardViewNVR12_ViewBinding extends GroupRecyclerAdapterV2$CardViewNVRHolder_ViewBinding {
  /**
   * Kept apart from the parent binding's own reference so each level can check and clear its state
   * on its own.
   */
  private GroupRecyclerAdapterV2.CardViewNVR12 target;

  @UiThread
  public GroupRecyclerAdapterV2$CardViewNVR12_ViewBinding(GroupRecyclerAdapterV2.CardViewNVR12 target,
      View source) {
    super(target, source);

    this.target = target;

    // List order follows the ids, so index 0 is item_nvr_01_iv and index 11 is item_nvr_12_iv;
    // handleItem pairs each index with the camera of the same index. Any id missing from the
    // layout makes this required lookup throw, and the quoted text names the field in that error.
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
    GroupRecyclerAdapterV2.CardViewNVR12 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemThumbIvs = null;

    super.unbind();
  }
}

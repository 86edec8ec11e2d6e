/*
 * Binds the twelve-thumbnail NVR card, which the adapter creates for type code 12. The parent card
 * binding runs first on the same holder. The twelve views item_nvr_01_iv to item_nvr_12_iv are
 * then gathered, in id order, into itemThumbIvs. unbind nulls that list before calling the
 * parent's unbind, and a second call throws.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class GroupRecyclerAdapter$CardViewNVR12_ViewBinding extends GroupRecyclerAdapter$CardViewNVRHolder_ViewBinding {
  /**
   * Own reference typed as CardViewNVR12, because only that class has the itemThumbIvs list set
   * below.
   */
  private GroupRecyclerAdapter.CardViewNVR12 target;

  @UiThread
  public GroupRecyclerAdapter$CardViewNVR12_ViewBinding(GroupRecyclerAdapter.CardViewNVR12 target,
      View source) {
    super(target, source);

    this.target = target;

    // The list order is the slot order the adapter uses: index 0 shows the group's first camera
    // and index 11 its twelfth. A view that is missing or is not a JAImageView stops construction
    // with an exception.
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
    GroupRecyclerAdapter.CardViewNVR12 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws here before reaching the parent a second time.
    this.target = null;

    target.itemThumbIvs = null;

    super.unbind();
  }
}

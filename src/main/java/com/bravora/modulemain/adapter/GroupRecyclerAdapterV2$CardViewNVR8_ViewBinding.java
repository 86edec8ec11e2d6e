/*
 * Binds the views of a GroupRecyclerAdapterV2.CardViewNVR8 holder. The parent binding runs first
 * and sets up the shared card fields and click handlers. This binding then looks up eight
 * JAImageView thumbnails and stores them as one list in itemThumbIvs. unbind clears that list and
 * hands off to the parent, which nulls the shared fields and detaches the listeners.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class GroupRecyclerAdapterV2$CardViewNVR8_ViewBinding extends GroupRecyclerAdapterV2$CardViewNVRHolder_ViewBinding {
  private GroupRecyclerAdapterV2.CardViewNVR8 target;

  @UiThread
  public GroupRecyclerAdapterV2$CardViewNVR8_ViewBinding(GroupRecyclerAdapterV2.CardViewNVR8 target,
      View source) {
    super(target, source);
    this.target = target;

    // The list order follows the ids item_nvr_01_iv through item_nvr_08_iv, so index 0 is
    // item_nvr_01_iv. Every lookup is required, so the layout must contain all eight views or the
    // constructor throws.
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
    GroupRecyclerAdapterV2.CardViewNVR8 target = this.target;
    // The target field also marks whether the binding is live. A second unbind fails here, before
    // the parent's cleanup runs again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemThumbIvs = null;

    // The parent's unbind is marked CallSuper, so it must be called after this class clears its
    // own field.
    super.unbind();
  }
}

/*
 * Binds the four thumbnail tiles of a CardViewNVR4 holder into itemThumbIvs after the superclass
 * has set up the common NVR card views, and reverses that in unbind.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class DeviceRecyclerAdapterV2$CardViewNVR4_ViewBinding extends DeviceRecyclerAdapterV2$CardViewNVRHolder_ViewBinding {
  private DeviceRecyclerAdapterV2.CardViewNVR4 target;

  @UiThread
  public DeviceRecyclerAdapterV2$CardViewNVR4_ViewBinding(DeviceRecyclerAdapterV2.CardViewNVR4 target,
      View source) {
    super(target, source);

    this.target = target;

    // Indices 0 to 3 map to item_nvr_01_iv through item_nvr_04_iv; a missing id throws
    // IllegalStateException naming itemThumbIvs.
    target.itemThumbIvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item_nvr_01_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_02_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_03_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_04_iv, "field 'itemThumbIvs'", JAImageView.class));
  }

  @Override
  public void unbind() {
    DeviceRecyclerAdapterV2.CardViewNVR4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemThumbIvs = null;

    // Delegates last, so the superclass releases its views only after this subclass has dropped
    // its list.
    super.unbind();
  }
}

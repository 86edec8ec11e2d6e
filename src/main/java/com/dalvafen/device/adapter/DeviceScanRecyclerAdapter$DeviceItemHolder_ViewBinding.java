/*
 * Binds the two extra views of a DeviceScanRecyclerAdapter.DeviceItemHolder on top of what the
 * parent binding class binds, and releases them again. unbind nulls this class's fields first and
 * then calls the parent's unbind; a second call throws because target is already null.
 */
package com.dalvafen.device.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class DeviceScanRecyclerAdapter$DeviceItemHolder_ViewBinding extends DeviceScanRecyclerAdapter$BaseDeviceItemHolder_ViewBinding {
  private DeviceScanRecyclerAdapter.DeviceItemHolder target;

  @UiThread
  public DeviceScanRecyclerAdapter$DeviceItemHolder_ViewBinding(
      DeviceScanRecyclerAdapter.DeviceItemHolder target, View source) {
    super(target, source);
    this.target = target;

    // Throws if content2_tv is missing or is not a TextView; the quoted text names the field in
    // that error.
    target.content2Tv = Utils.findRequiredViewAsType(source, R.id.content2_tv, "field 'content2Tv'", TextView.class);
    target.nextIv = Utils.findRequiredViewAsType(source, R.id.next_iv, "field 'nextIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceScanRecyclerAdapter.DeviceItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content2Tv = null;
    target.nextIv = null;

    super.unbind();
  }
}

/*
 * Binds a ServiceItemHolder to its layout by looking up the item container and the service name,
 * status, device and channel views by id, then storing them in the holder. A missing or mistyped
 * view makes the lookup throw. No listeners are attached here. unbind nulls all five fields and
 * throws if it is called a second time.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class CloudServiceAdapterV2$ServiceItemHolder_ViewBinding implements Unbinder {
  private CloudServiceAdapterV2.ServiceItemHolder target;

  @UiThread
  public CloudServiceAdapterV2$ServiceItemHolder_ViewBinding(CloudServiceAdapterV2.ServiceItemHolder target,
      View source) {
    this.target = target;

    target.mItemViewLl = Utils.findRequiredViewAsType(source, R.id.service_item_ll, "field 'mItemViewLl'", LinearLayout.class);
    target.mServiceNameTv = Utils.findRequiredViewAsType(source, R.id.service_name_tv, "field 'mServiceNameTv'", TextView.class);
    target.mServiceStatusTv = Utils.findRequiredViewAsType(source, R.id.service_status_tv, "field 'mServiceStatusTv'", TextView.class);
    target.mServiceDeviceTv = Utils.findRequiredViewAsType(source, R.id.service_device_tv, "field 'mServiceDeviceTv'", TextView.class);
    target.mServiceChannelTv = Utils.findRequiredViewAsType(source, R.id.service_channel_tv, "field 'mServiceChannelTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudServiceAdapterV2.ServiceItemHolder target = this.target;
    // The first unbind sets target to null, and this check detects that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemViewLl = null;
    target.mServiceNameTv = null;
    target.mServiceStatusTv = null;
    target.mServiceDeviceTv = null;
    target.mServiceChannelTv = null;
  }
}

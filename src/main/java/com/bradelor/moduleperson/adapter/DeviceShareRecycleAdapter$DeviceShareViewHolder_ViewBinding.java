/*
 * Binds the four views of a device-share list row onto the view holder's fields and sends clicks
 * on the row container to the holder's onClickDeviceShare through a debouncing listener. unbind
 * undoes this by clearing the fields and the listener, and it may run only once.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class DeviceShareRecycleAdapter$DeviceShareViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null afterwards marks the binding as cleared.
   */
  private DeviceShareRecycleAdapter.DeviceShareViewHolder target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View deviceShareView;

  @UiThread
  public DeviceShareRecycleAdapter$DeviceShareViewHolder_ViewBinding(
      final DeviceShareRecycleAdapter.DeviceShareViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.mTypeIv = Utils.findRequiredViewAsType(source, R.id.item_type_iv, "field 'mTypeIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.item_device_name_tv, "field 'mNameTv'", TextView.class);
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.item_device_amount_tv, "field 'mAmountTv'", TextView.class);
    target.mOperaIv = Utils.findRequiredViewAsType(source, R.id.share_opera_iv, "field 'mOperaIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_share_device_ll, "method 'onClickDeviceShare'");
    deviceShareView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeviceShare(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceShareRecycleAdapter.DeviceShareViewHolder target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTypeIv = null;
    target.mNameTv = null;
    target.mAmountTv = null;
    target.mOperaIv = null;

    // Removing the listener drops the anonymous listener's reference to the holder.
    deviceShareView.setOnClickListener(null);
    deviceShareView = null;
  }
}

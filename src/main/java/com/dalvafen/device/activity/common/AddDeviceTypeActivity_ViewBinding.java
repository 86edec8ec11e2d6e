/*
 * Binds five views of AddDeviceTypeActivity's layout to its fields and clears them again. The
 * constructor does the binding; unbind undoes it and may run only once.
 */
package com.dalvafen.device.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class AddDeviceTypeActivity_ViewBinding implements Unbinder {
  private AddDeviceTypeActivity target;

  @UiThread
  public AddDeviceTypeActivity_ViewBinding(AddDeviceTypeActivity target) {
    // With no source view given, lookups search the whole activity window starting from the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDeviceTypeActivity_ViewBinding(AddDeviceTypeActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.type_list_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mAddDeviceTipContentTv = Utils.findRequiredViewAsType(source, R.id.add_device_tip_content_tv, "field 'mAddDeviceTipContentTv'", TextView.class);
    target.mAddDeviceBottomRv = Utils.findRequiredViewAsType(source, R.id.add_device_bottom_rv, "field 'mAddDeviceBottomRv'", RecyclerView.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.add_device_type_root_ll, "field 'mRootLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceTypeActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleTv = null;
    target.mRecyclerView = null;
    target.mAddDeviceTipContentTv = null;
    target.mAddDeviceBottomRv = null;
    target.mRootLl = null;
  }
}

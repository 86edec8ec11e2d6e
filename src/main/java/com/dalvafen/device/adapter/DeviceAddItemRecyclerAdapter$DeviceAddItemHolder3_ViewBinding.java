/*
 * Looks up the title text and the switch inside source and assigns them to a DeviceAddItemHolder3,
 * and unbind sets both holder fields back to null. No listeners are attached, so no views are kept
 * for later removal.
 */
package com.dalvafen.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.SwitchButton;

/**
 * DeviceAddItemRecyclerAdapter$DeviceAddItemHolder3_ViewBinding。
 * 注解初始化。
 */
public class DeviceAddItemRecyclerAdapter$DeviceAddItemHolder3_ViewBinding
        implements Unbinder {
  private DeviceAddItemRecyclerAdapter.DeviceAddItemHolder3 target;

  @UiThread
  public DeviceAddItemRecyclerAdapter$DeviceAddItemHolder3_ViewBinding(
          DeviceAddItemRecyclerAdapter.DeviceAddItemHolder3 target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv,
            "field 'titleTv'", TextView.class);
    // findRequiredViewAsType fails if switch_sb is missing or is not a SwitchButton.
    target.switchSb = Utils.findRequiredViewAsType(source, R.id.switch_sb,
            "field 'switchSb'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAddItemRecyclerAdapter.DeviceAddItemHolder3 target = this.target;
    // A second unbind throws, since the first call already set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleTv = null;
    target.switchSb = null;
  }
}

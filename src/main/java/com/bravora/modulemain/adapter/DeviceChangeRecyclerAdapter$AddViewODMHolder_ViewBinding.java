/*
 * Connects the ODM add item's views to its AddViewODMHolder. Two text views are bound as plain
 * fields. The teach text is both a field and a click source for onClickTeach. Two row layouts are
 * click sources only, sending taps to clickConnect and clickLan. unbind reverses all of this in
 * one call: it clears the three holder fields, then detaches the three listeners, and it throws if
 * called again.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class DeviceChangeRecyclerAdapter$AddViewODMHolder_ViewBinding implements Unbinder {
  private DeviceChangeRecyclerAdapter.AddViewODMHolder target;

  private View itemTeachTvClickView;

  /**
   * This row is kept only for its listener; the holder has no field for it, so unbind needs this
   * reference to reach it.
   */
  private View itemConnectedDeviceLlView;

  private View itemLanScanLlView;

  @UiThread
  public DeviceChangeRecyclerAdapter$AddViewODMHolder_ViewBinding(
      final DeviceChangeRecyclerAdapter.AddViewODMHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the TextView cast in one step, which is enough
    // where no click handler needs the raw view.
    target.itemConneectTv = Utils.findRequiredViewAsType(source, R.id.item_connected_device_tv, "field 'itemConneectTv'", TextView.class);
    target.itemLanTv = Utils.findRequiredViewAsType(source, R.id.item_lan_scan_tv, "field 'itemLanTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_teach_tv, "field 'itemTeachTv' and method 'onClickTeach'");
    target.itemTeachTv = Utils.castView(view, R.id.item_teach_tv, "field 'itemTeachTv'", TextView.class);
    itemTeachTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTeach(p0);
      }
    });
    // The error text names only the method, because the holder has no field for this row to report
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.item_connected_device_ll, "method 'clickConnect'");
    itemConnectedDeviceLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConnect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_lan_scan_ll, "method 'clickLan'");
    itemLanScanLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLan(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceChangeRecyclerAdapter.AddViewODMHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemConneectTv = null;
    target.itemLanTv = null;
    target.itemTeachTv = null;

    itemTeachTvClickView.setOnClickListener(null);
    itemTeachTvClickView = null;
    itemConnectedDeviceLlView.setOnClickListener(null);
    itemConnectedDeviceLlView = null;
    itemLanScanLlView.setOnClickListener(null);
    itemLanScanLlView = null;
  }
}

/*
 * Binds the ODM variant of the add row. Two text views are only stored on the holder. The teach
 * text and the two linear-layout rows for connected device and LAN scan each get a debounced
 * listener that calls onClickTeach, clickConnect or clickLan. The two layout rows have no field on
 * the holder, so their views are kept only here. unbind clears the three holder fields and then
 * detaches all three listeners.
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

public class DeviceRecyclerAdapter$AddViewODMHolder_ViewBinding implements Unbinder {
  private DeviceRecyclerAdapter.AddViewODMHolder target;

  private View itemTeachTvClick;

  private View itemConnectedDeviceLlClick;

  private View itemLanScanLlClick;

  @UiThread
  public DeviceRecyclerAdapter$AddViewODMHolder_ViewBinding(
      final DeviceRecyclerAdapter.AddViewODMHolder target, View source) {
    this.target = target;

    View view;
    target.itemConneectTv = Utils.findRequiredViewAsType(source, R.id.item_connected_device_tv, "field 'itemConneectTv'", TextView.class);
    target.itemLanTv = Utils.findRequiredViewAsType(source, R.id.item_lan_scan_tv, "field 'itemLanTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_teach_tv, "field 'itemTeachTv' and method 'onClickTeach'");
    target.itemTeachTv = Utils.castView(view, R.id.item_teach_tv, "field 'itemTeachTv'", TextView.class);
    itemTeachTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTeach(p0);
      }
    });
    // This row is looked up only to attach a click handler, so its description names just the
    // method, and the holder gets no field for it.
    view = Utils.findRequiredView(source, R.id.item_connected_device_ll, "method 'clickConnect'");
    itemConnectedDeviceLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConnect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_lan_scan_ll, "method 'clickLan'");
    itemLanScanLlClick = view;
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
    DeviceRecyclerAdapter.AddViewODMHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemConneectTv = null;
    target.itemLanTv = null;
    target.itemTeachTv = null;

    // Each listener's anonymous class holds the holder, so removing the listener stops the view
    // from keeping that holder reachable after unbind.
    itemTeachTvClick.setOnClickListener(null);
    itemTeachTvClick = null;
    itemConnectedDeviceLlClick.setOnClickListener(null);
    itemConnectedDeviceLlClick = null;
    itemLanScanLlClick.setOnClickListener(null);
    itemLanScanLlClick = null;
  }
}

/*
 * Binds the add button of a DeviceScanRecyclerAdapter.DeviceItemV2Holder and routes its clicks to
 * the holder's onAddClicked, after the parent binding class has bound its own views. unbind clears
 * this class's state, detaches the listener and then calls the parent's unbind.
 */
package com.dalvafen.device.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class DeviceScanRecyclerAdapter$DeviceItemV2Holder_ViewBinding extends DeviceScanRecyclerAdapter$BaseDeviceItemHolder_ViewBinding {
  private DeviceScanRecyclerAdapter.DeviceItemV2Holder target;

  /**
   * Kept apart from target.addBtn because unbind nulls target before it removes the listener.
   */
  private View addBtnView;

  @UiThread
  public DeviceScanRecyclerAdapter$DeviceItemV2Holder_ViewBinding(
      final DeviceScanRecyclerAdapter.DeviceItemV2Holder target, View source) {
    super(target, source);
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'onAddClicked'");
    target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", Button.class);
    addBtnView = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread re-enables
    // clicking, so a fast double tap reaches onAddClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceScanRecyclerAdapter.DeviceItemV2Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addBtn = null;

    addBtnView.setOnClickListener(null);
    addBtnView = null;

    super.unbind();
  }
}

/*
 * Connects a LAN row holder to its layout: the constructor looks up the required nested list view
 * by id and stores it in the holder's itemRv field, and unbind drops that reference again.
 */
package com.dalvafen.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.JARecyclerView;

public class LanDevicesRecyclerAdapter$LanHolder_ViewBinding implements Unbinder {
  private LanDevicesRecyclerAdapter.LanHolder target;

  @UiThread
  public LanDevicesRecyclerAdapter$LanHolder_ViewBinding(LanDevicesRecyclerAdapter.LanHolder target, View source) {
    this.target = target;

    target.itemRv = Utils.findRequiredViewAsType(source, R.id.item_rv, "field 'itemRv'", JARecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanDevicesRecyclerAdapter.LanHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemRv = null;
  }
}

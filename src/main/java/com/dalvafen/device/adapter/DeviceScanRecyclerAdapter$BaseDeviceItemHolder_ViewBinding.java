/*
 * Binds a scan-list row holder's icon, text and row views from its item view, and routes debounced
 * row clicks to the holder's onItemClicked. unbind clears those fields and the click listener, and
 * it can run once only.
 */
package com.dalvafen.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class DeviceScanRecyclerAdapter$BaseDeviceItemHolder_ViewBinding implements Unbinder {
  private DeviceScanRecyclerAdapter.BaseDeviceItemHolder target;

  /**
   * Kept apart from target.itemRl so unbind can still remove the click listener after the holder's
   * fields have been cleared.
   */
  private View itemRlView;

  @UiThread
  public DeviceScanRecyclerAdapter$BaseDeviceItemHolder_ViewBinding(
      final DeviceScanRecyclerAdapter.BaseDeviceItemHolder target, View source) {
    this.target = target;

    View view;
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    // Looked up once as a plain View so the same view both fills the typed field and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.item_rl, "field 'itemRl' and method 'onItemClicked'");
    target.itemRl = Utils.castView(view, R.id.item_rl, "field 'itemRl'", RelativeLayout.class);
    itemRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceScanRecyclerAdapter.BaseDeviceItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call see null and throw instead of touching
    // views that are already released.
    this.target = null;

    target.iconIv = null;
    target.contentTv = null;
    target.itemRl = null;

    itemRlView.setOnClickListener(null);
    itemRlView = null;
  }
}

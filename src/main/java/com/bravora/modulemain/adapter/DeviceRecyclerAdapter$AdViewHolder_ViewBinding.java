/*
 * Wires an ad row's holder to its layout. The constructor looks up the ad image view, stores it in
 * the holder's field and sends its debounced clicks to the holder's onClickAdd, and unbind later
 * reverses both steps. Construction must come before unbind, and unbind may run only once.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class DeviceRecyclerAdapter$AdViewHolder_ViewBinding implements Unbinder {
  private DeviceRecyclerAdapter.AdViewHolder target;

  /**
   * Kept apart from the holder's field so that unbind can still detach the listener after it has
   * nulled that field.
   */
  private View itemAdIvClick;

  @UiThread
  public DeviceRecyclerAdapter$AdViewHolder_ViewBinding(final DeviceRecyclerAdapter.AdViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_ad_iv, "field 'itemAdIv' and method 'onClickAdd'");
    target.itemAdIv = Utils.castView(view, R.id.item_ad_iv, "field 'itemAdIv'", ImageView.class);
    itemAdIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceRecyclerAdapter.AdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAdIv = null;

    itemAdIvClick.setOnClickListener(null);
    itemAdIvClick = null;
  }
}

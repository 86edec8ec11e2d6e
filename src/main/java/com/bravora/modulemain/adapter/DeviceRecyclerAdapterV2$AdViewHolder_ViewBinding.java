/*
 * Attaches the ad image view in an AdViewHolder's item layout to the holder and routes its clicks
 * to onAdClicked. The constructor does all of the binding, and unbind undoes it and may run only
 * once. The root view is also kept in adIvView, so unbind can still detach the listener after the
 * holder's field is cleared.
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

public class DeviceRecyclerAdapterV2$AdViewHolder_ViewBinding implements Unbinder {
  private DeviceRecyclerAdapterV2.AdViewHolder target;

  /**
   * Kept apart from target.itemAdIv so the listener can still be removed after that field is set
   * to null.
   */
  private View adIvView;

  @UiThread
  public DeviceRecyclerAdapterV2$AdViewHolder_ViewBinding(final DeviceRecyclerAdapterV2.AdViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_ad_iv, "field 'itemAdIv' and method 'onAdClicked'");
    target.itemAdIv = Utils.castView(view, R.id.item_ad_iv, "field 'itemAdIv'", ImageView.class);
    adIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceRecyclerAdapterV2.AdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAdIv = null;

    adIvView.setOnClickListener(null);
    adIvView = null;
  }
}

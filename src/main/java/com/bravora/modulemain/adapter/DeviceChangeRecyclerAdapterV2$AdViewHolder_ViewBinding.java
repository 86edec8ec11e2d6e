/*
 * Binds an AdViewHolder's ad image and teaching text to views in its item layout and sends taps on
 * them to the holder's onAddClicked and onTeachClicked handlers. The constructor finds both views
 * once, stores them on the holder and keeps its own references so that unbind can later detach the
 * listeners and clear the holder's fields. unbind may run only once.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class DeviceChangeRecyclerAdapterV2$AdViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the binding as already cleared.
   */
  private DeviceChangeRecyclerAdapterV2.AdViewHolder target;

  private View itemAdIvView;

  private View itemTeachTvView;

  @UiThread
  public DeviceChangeRecyclerAdapterV2$AdViewHolder_ViewBinding(
      final DeviceChangeRecyclerAdapterV2.AdViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks item_ad_iv; castView below throws if that view is not an
    // ImageView, so a layout mismatch fails at bind time.
    view = Utils.findRequiredView(source, R.id.item_ad_iv, "field 'itemAdIv' and method 'onAddClicked'");
    target.itemAdIv = Utils.castView(view, R.id.item_ad_iv, "field 'itemAdIv'", ImageView.class);
    itemAdIvView = view;
    // The debouncing listener ignores taps that arrive before it re-enables itself, so a quick
    // double tap runs onAddClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_teach_tv, "field 'itemTeachTv' and method 'onTeachClicked'");
    target.itemTeachTv = Utils.castView(view, R.id.item_teach_tv, "field 'itemTeachTv'", TextView.class);
    itemTeachTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTeachClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceChangeRecyclerAdapterV2.AdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAdIv = null;
    target.itemTeachTv = null;

    // Removing the listeners drops the anonymous listeners that capture the holder, so the views
    // no longer reach it after unbind.
    itemAdIvView.setOnClickListener(null);
    itemAdIvView = null;
    itemTeachTvView.setOnClickListener(null);
    itemTeachTvView = null;
  }
}

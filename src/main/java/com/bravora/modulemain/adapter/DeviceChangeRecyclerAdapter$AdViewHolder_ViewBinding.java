/*
 * Connects an ad item's views to its AdViewHolder. The constructor finds the ad image and the
 * teach text in the item view, stores them in the holder, and sends their clicks to onClickAdd and
 * onClickTeach. The clicked views are also kept here, because unbind needs them to detach the
 * listeners after it has cleared the holder's fields.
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

public class DeviceChangeRecyclerAdapter$AdViewHolder_ViewBinding implements Unbinder {
  private DeviceChangeRecyclerAdapter.AdViewHolder target;

  private View itemAdIvClickView;

  private View itemTeachTvClickView;

  @UiThread
  public DeviceChangeRecyclerAdapter$AdViewHolder_ViewBinding(
      final DeviceChangeRecyclerAdapter.AdViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_ad_iv, "field 'itemAdIv' and method 'onClickAdd'");
    target.itemAdIv = Utils.castView(view, R.id.item_ad_iv, "field 'itemAdIv'", ImageView.class);
    itemAdIvClickView = view;
    // The debouncing listener does not pass on clicks that arrive before its posted re-enable has
    // run, so a quick burst of taps does not reach onClickAdd each time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_teach_tv, "field 'itemTeachTv' and method 'onClickTeach'");
    target.itemTeachTv = Utils.castView(view, R.id.item_teach_tv, "field 'itemTeachTv'", TextView.class);
    itemTeachTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTeach(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceChangeRecyclerAdapter.AdViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAdIv = null;
    target.itemTeachTv = null;

    itemAdIvClickView.setOnClickListener(null);
    itemAdIvClickView = null;
    itemTeachTvClickView.setOnClickListener(null);
    itemTeachTvClickView = null;
  }
}

/*
 * Connects an add item's views to its AddViewHolder. The constructor finds the teach text and the
 * add image in the item view, stores them in the holder, and sends their clicks to onClickTeach
 * and onClickAdd. Each clicked view is kept in a field of its own so unbind can remove its
 * listener after clearing the holder. unbind works once and throws if it is called again.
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

public class DeviceChangeRecyclerAdapter$AddViewHolder_ViewBinding implements Unbinder {
  private DeviceChangeRecyclerAdapter.AddViewHolder target;

  private View itemTeachTvClickView;

  private View itemAddIvClickView;

  @UiThread
  public DeviceChangeRecyclerAdapter$AddViewHolder_ViewBinding(
      final DeviceChangeRecyclerAdapter.AddViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks item_teach_tv, and its message names both the
    // field and the click method that needed the view.
    view = Utils.findRequiredView(source, R.id.item_teach_tv, "field 'itemTeachTv' and method 'onClickTeach'");
    target.itemTeachTv = Utils.castView(view, R.id.item_teach_tv, "field 'itemTeachTv'", TextView.class);
    itemTeachTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTeach(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_add_iv, "field 'itemAddIv' and method 'onClickAdd'");
    target.itemAddIv = Utils.castView(view, R.id.item_add_iv, "field 'itemAddIv'", ImageView.class);
    itemAddIvClickView = view;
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
    DeviceChangeRecyclerAdapter.AddViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTeachTv = null;
    target.itemAddIv = null;

    // Removing the listener makes the view drop the anonymous listener, and that listener holds
    // the holder through the captured target.
    itemTeachTvClickView.setOnClickListener(null);
    itemTeachTvClickView = null;
    itemAddIvClickView.setOnClickListener(null);
    itemAddIvClickView = null;
  }
}

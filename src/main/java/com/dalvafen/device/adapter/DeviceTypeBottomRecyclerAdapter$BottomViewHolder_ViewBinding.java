/*
 * Binds the type_tv TextView of a DeviceTypeBottomRecyclerAdapter.BottomViewHolder and sends its
 * clicks to the holder's onClickItem, which checks the position and calls the adapter's listener.
 * unbind nulls the holder field, removes the click listener from the kept view and refuses a
 * second call.
 */
package com.dalvafen.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class DeviceTypeBottomRecyclerAdapter$BottomViewHolder_ViewBinding implements Unbinder {
  private DeviceTypeBottomRecyclerAdapter.BottomViewHolder target;

  private View typeTvView;

  @UiThread
  public DeviceTypeBottomRecyclerAdapter$BottomViewHolder_ViewBinding(
      final DeviceTypeBottomRecyclerAdapter.BottomViewHolder target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.type_tv, "field 'typeTv' and method 'onClickItem'");
    target.typeTv = Utils.castView(view, R.id.type_tv, "field 'typeTv'", TextView.class);
    typeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceTypeBottomRecyclerAdapter.BottomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;

    // Removing the listener drops the anonymous listener's captured reference to the holder.
    typeTvView.setOnClickListener(null);
    typeTvView = null;
  }
}

/*
 * Binds the label text and marker image of one channel row to a ChannelItemHolder and sends taps
 * on the item_rl row container to the holder's onItemClicked, passing the tapped view. unbind
 * clears the holder fields and removes the click listener, and it throws if run twice.
 */
package com.dalvafen.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

/**
 * DeviceChannelRecyclerAdapter$ChannelItemHolder_ViewBinding
 * 注解初始化。
 */
public class DeviceChannelRecyclerAdapter$ChannelItemHolder_ViewBinding implements Unbinder {
  private DeviceChannelRecyclerAdapter.ChannelItemHolder target;

  private View itemRlView;

  @UiThread
  public DeviceChannelRecyclerAdapter$ChannelItemHolder_ViewBinding(
          final DeviceChannelRecyclerAdapter.ChannelItemHolder target, View source) {
    this.target = target;

    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv,
            "field 'contentTv'", TextView.class);
    target.imgIv = Utils.findRequiredViewAsType(source, R.id.img_iv,
            "field 'imgIv'", ImageView.class);

    View view;
    // This view is looked up only to attach the click handler, and the holder keeps no field for
    // it.
    view = Utils.findRequiredView(source, R.id.item_rl, "method 'onItemClicked'");
    itemRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The debounced listener lets only one click through until the current one has been
        // handled on the main thread.
        target.onItemClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceChannelRecyclerAdapter.ChannelItemHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.contentTv = null;
    target.imgIv = null;

    // Detaching the listener ensures that a tap after unbind no longer reaches the holder.
    itemRlView.setOnClickListener(null);
    itemRlView = null;
  }
}

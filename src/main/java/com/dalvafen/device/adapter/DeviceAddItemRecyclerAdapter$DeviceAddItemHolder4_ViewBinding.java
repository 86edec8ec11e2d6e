/*
 * Binds the title, content and image views of one item to a DeviceAddItemHolder4 and routes clicks
 * on the item_rl container to the holder's onItemClicked. The container is kept in itemRlView only
 * so unbind can remove its click listener, and the holder gets no field for it. unbind throws if
 * it is called a second time.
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
 * DeviceAddItemRecyclerAdapter$DeviceAddItemHolder4_ViewBinding。
 * 注解初始化。
 */
public class DeviceAddItemRecyclerAdapter$DeviceAddItemHolder4_ViewBinding
        implements Unbinder {
  private DeviceAddItemRecyclerAdapter.DeviceAddItemHolder4 target;

  private View itemRlView;

  @UiThread
  public DeviceAddItemRecyclerAdapter$DeviceAddItemHolder4_ViewBinding(
          final DeviceAddItemRecyclerAdapter.DeviceAddItemHolder4 target,
          View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv,
            "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv,
            "field 'contentTv'", TextView.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv,
            "field 'imageIv'", ImageView.class);

    View view;
    // item_rl is needed only for its click handler, so it is looked up without a cast to a
    // specific view class.
    view = Utils.findRequiredView(source, R.id.item_rl, "method 'onItemClicked'");
    itemRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is not passed on, because onItemClicked takes no arguments.
        target.onItemClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAddItemRecyclerAdapter.DeviceAddItemHolder4 target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
    target.imageIv = null;

    // Removing the listener stops taps from reaching the holder after its view fields have been
    // cleared.
    itemRlView.setOnClickListener(null);
    itemRlView = null;
  }
}

/*
 * Binds the list-row holder to its item view. The container is found once, stored as typeLl and
 * given a debounced click listener that calls onClickItem. The icon and label are then stored.
 * unbind clears the three fields and the listener, and throws if it is called a second time.
 */
package com.dalvafen.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class DeviceTypeRecyclerAdapter2$MyViewHolder_ViewBinding implements Unbinder {
  private DeviceTypeRecyclerAdapter2.MyViewHolder target;

  private View typeLlView;

  @UiThread
  public DeviceTypeRecyclerAdapter2$MyViewHolder_ViewBinding(
      final DeviceTypeRecyclerAdapter2.MyViewHolder target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and castView checks that the view
    // really is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.type_ll, "field 'typeLl' and method 'onClickItem'");
    target.typeLl = Utils.castView(view, R.id.type_ll, "field 'typeLl'", LinearLayout.class);
    typeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    target.typeIv = Utils.findRequiredViewAsType(source, R.id.type_iv, "field 'typeIv'", ImageView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceTypeRecyclerAdapter2.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeLl = null;
    target.typeIv = null;
    target.typeTv = null;

    // Removing the listener drops the anonymous listener's reference to the holder.
    typeLlView.setOnClickListener(null);
    typeLlView = null;
  }
}

/*
 * Hooks a smart-link row holder to its layout. The constructor finds the text and check-mark
 * views, stores them in the holder and routes clicks on the row container to the holder's onClick.
 * unbind clears those fields, detaches the click listener and forgets the container, so the views
 * are not kept after unbinding.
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

public class SmartLinkDeviceRecyclerAdapter$SmartLinkDeviceViewHolder_ViewBinding implements Unbinder {
  private SmartLinkDeviceRecyclerAdapter.SmartLinkDeviceViewHolder target;

  private View layoutLlView;

  @UiThread
  public SmartLinkDeviceRecyclerAdapter$SmartLinkDeviceViewHolder_ViewBinding(final SmartLinkDeviceRecyclerAdapter.SmartLinkDeviceViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.checkStatusIv = Utils.findRequiredViewAsType(source, R.id.check_status_iv, "field 'checkStatusIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_ll, "method 'onClick'");
    layoutLlView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap does not
    // toggle the row twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartLinkDeviceRecyclerAdapter.SmartLinkDeviceViewHolder target = this.target;
    // Calling unbind twice throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.checkStatusIv = null;

    layoutLlView.setOnClickListener(null);
    layoutLlView = null;
  }
}

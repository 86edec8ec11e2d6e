/*
 * Binds an SSID row holder to its layout. The row container is cast to RelativeLayout and stored
 * in mItemRl, and it also gets a click listener that calls onItemClicked with the clicked view.
 * The SSID text and check icon are then found. unbind nulls those three fields and removes the
 * listener from the kept container reference.
 */
package com.dalvafen.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class SsidListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SsidListAdapter.ViewHolder target;

  private View itemRlView;

  @UiThread
  public SsidListAdapter$ViewHolder_ViewBinding(final SsidListAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // One view serves as both a field and the click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.item_rl, "field 'mItemRl' and method 'onItemClicked'");
    target.mItemRl = Utils.castView(view, R.id.item_rl, "field 'mItemRl'", RelativeLayout.class);
    itemRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    target.mSsidTv = Utils.findRequiredViewAsType(source, R.id.ssid_tv, "field 'mSsidTv'", TextView.class);
    target.mCheckIv = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'mCheckIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SsidListAdapter.ViewHolder target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemRl = null;
    target.mSsidTv = null;
    target.mCheckIv = null;

    itemRlView.setOnClickListener(null);
    itemRlView = null;
  }
}

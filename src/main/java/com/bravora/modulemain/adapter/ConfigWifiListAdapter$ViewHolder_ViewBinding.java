/*
 * Attaches a ConfigWifiListAdapter.ViewHolder to its row. The row layout is stored as mItemRl and
 * given a debounced listener that forwards to onItemClicked. The SSID text and check image are
 * found by id into mSsidTv and mCheckIv. unbind clears those fields, removes the listener and can
 * run only once.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class ConfigWifiListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConfigWifiListAdapter.ViewHolder target;

  /**
   * Held separately because unbind nulls mItemRl before it detaches the listener.
   */
  private View itemRlView;

  @UiThread
  public ConfigWifiListAdapter$ViewHolder_ViewBinding(final ConfigWifiListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the mItemRl field and the click method, then castView narrows the
    // view to RelativeLayout.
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
    ConfigWifiListAdapter.ViewHolder target = this.target;
    // After the first unbind, target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemRl = null;
    target.mSsidTv = null;
    target.mCheckIv = null;

    itemRlView.setOnClickListener(null);
    itemRlView = null;
  }
}

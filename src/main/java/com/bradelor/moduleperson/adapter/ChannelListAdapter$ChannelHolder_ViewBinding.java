/*
 * Binds a ChannelHolder's background layout and channel text view from its item view. Clicks on
 * the background go to onClickBg through a debouncing listener, so rapid repeat taps are not all
 * delivered. unbind clears both fields, removes the click listener, and throws if called a second
 * time.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class ChannelListAdapter$ChannelHolder_ViewBinding implements Unbinder {
  private ChannelListAdapter.ChannelHolder target;

  private View bgLlView;

  @UiThread
  public ChannelListAdapter$ChannelHolder_ViewBinding(final ChannelListAdapter.ChannelHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goods_msg_ll, "field 'mBgLl' and method 'onClickBg'");
    target.mBgLl = Utils.castView(view, R.id.goods_msg_ll, "field 'mBgLl'", LinearLayout.class);
    // The clicked view is kept so unbind can still detach its listener after the holder's fields
    // are nulled.
    bgLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBg(p0);
      }
    });
    target.mChannelTv = Utils.findRequiredViewAsType(source, R.id.ceil_tv, "field 'mChannelTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelListAdapter.ChannelHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgLl = null;
    target.mChannelTv = null;

    bgLlView.setOnClickListener(null);
    bgLlView = null;
  }
}

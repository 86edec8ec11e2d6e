/*
 * Binds a GroupTitleHolder, whose title TextView is also its click target and forwards debounced
 * clicks to onClickTitle, plus an arrow ImageView that has no listener. The title view is
 * remembered in titleClickedView so unbind can remove the listener after clearing the holder's
 * fields. unbind may run only once.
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

public class SettingItemRecyclerAdapter$GroupTitleHolder_ViewBinding implements Unbinder {
  private SettingItemRecyclerAdapter.GroupTitleHolder target;

  private View titleClickedView;

  @UiThread
  public SettingItemRecyclerAdapter$GroupTitleHolder_ViewBinding(
      final SettingItemRecyclerAdapter.GroupTitleHolder target, View source) {
    this.target = target;

    View view;
    // The title is fetched as a raw View first so the same object can be cast into itemTitleTv and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.item_title_tv, "field 'itemTitleTv' and method 'onClickTitle'");
    target.itemTitleTv = Utils.castView(view, R.id.item_title_tv, "field 'itemTitleTv'", TextView.class);
    titleClickedView = view;
    // Debounced, so a rapid double tap on the title calls onClickTitle once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle(p0);
      }
    });
    // If this lookup throws, the title already has its listener, because the constructor fails
    // after that step.
    target.itemTitleArrow = Utils.findRequiredViewAsType(source, R.id.item_title_arrow_iv, "field 'itemTitleArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingItemRecyclerAdapter.GroupTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitleTv = null;
    target.itemTitleArrow = null;

    // Removing the listener releases the reference that the anonymous class holds on target.
    titleClickedView.setOnClickListener(null);
    titleClickedView = null;
  }
}

/*
 * Binds a PrefixCheckHolder with a title TextView, a CheckBox and an arrow ImageView, and makes
 * the row's root layout call onClickContent on debounced clicks. The root view is not stored on
 * the holder, only in rootClickedView, so unbind can detach it. The CheckBox gets no listener
 * here.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class SettingItemRecyclerAdapter$PrefixCheckHolder_ViewBinding implements Unbinder {
  private SettingItemRecyclerAdapter.PrefixCheckHolder target;

  private View rootClickedView;

  @UiThread
  public SettingItemRecyclerAdapter$PrefixCheckHolder_ViewBinding(
      final SettingItemRecyclerAdapter.PrefixCheckHolder target, View source) {
    this.target = target;

    View view;
    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'itemTitleTv'", TextView.class);
    target.itemPrefixCb = Utils.findRequiredViewAsType(source, R.id.item_prefix_cb, "field 'itemPrefixCb'", CheckBox.class);
    // The arrow is read from item_next_iv, the same id OnlyContentViewHolder uses for itemNextIv,
    // but here it is stored as itemArrow.
    target.itemArrow = Utils.findRequiredViewAsType(source, R.id.item_next_iv, "field 'itemArrow'", ImageView.class);
    // The quoted text names only the method because no holder field receives this view.
    view = Utils.findRequiredView(source, R.id.item_root_ll, "method 'onClickContent'");
    rootClickedView = view;
    // Debounced, so a rapid double tap on the row calls onClickContent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingItemRecyclerAdapter.PrefixCheckHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitleTv = null;
    target.itemPrefixCb = null;
    target.itemArrow = null;

    // This is the only reference to the root view, so removing its listener here is what stops it
    // holding target.
    rootClickedView.setOnClickListener(null);
    rootClickedView = null;
  }
}

/*
 * Finds the title TextView in the row view, stores it on a TipsViewHolder, and nulls it again in
 * unbind. It works the same way as AlertContentViewHolder's binding, with no listeners.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class SettingItemRecyclerAdapter$TipsViewHolder_ViewBinding implements Unbinder {
  private SettingItemRecyclerAdapter.TipsViewHolder target;

  @UiThread
  public SettingItemRecyclerAdapter$TipsViewHolder_ViewBinding(
      SettingItemRecyclerAdapter.TipsViewHolder target, View source) {
    this.target = target;

    // The lookup throws if item_title_tv is missing or is not a TextView, naming itemTitleTv.
    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'itemTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingItemRecyclerAdapter.TipsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail at the check above.
    this.target = null;

    target.itemTitleTv = null;
  }
}

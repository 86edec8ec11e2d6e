/*
 * Finds the title TextView in a row view and stores it on an AlertContentViewHolder; unbind later
 * drops that reference. The constructor runs on the UI thread and must finish before the holder
 * reads itemTitleTv, and unbind may be called only once per binding.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class SettingItemRecyclerAdapter$AlertContentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind sets it to null; that null is how a second unbind is
   * detected.
   */
  private SettingItemRecyclerAdapter.AlertContentViewHolder target;

  @UiThread
  public SettingItemRecyclerAdapter$AlertContentViewHolder_ViewBinding(
      SettingItemRecyclerAdapter.AlertContentViewHolder target, View source) {
    this.target = target;

    // ButterKnife throws if item_title_tv is missing from source or is not a TextView, and the
    // quoted text names the field in that error.
    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'itemTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingItemRecyclerAdapter.AlertContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitleTv = null;
  }
}

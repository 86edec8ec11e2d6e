/*
 * Binds a CheckBoxViewHolder to its row by finding the title and description TextViews and a
 * SwitchButton from the common utils module by id in the source view, then storing them on the
 * holder. unbind reverses this by nulling the three fields, so the holder no longer points at the
 * row's views through this binding. No click or checked-change listener is attached here.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.SwitchButton;
import com.bravora.modulemain.R;

public class SettingItemRecyclerAdapter$CheckBoxViewHolder_ViewBinding implements Unbinder {
  private SettingItemRecyclerAdapter.CheckBoxViewHolder target;

  @UiThread
  public SettingItemRecyclerAdapter$CheckBoxViewHolder_ViewBinding(
      SettingItemRecyclerAdapter.CheckBoxViewHolder target, View source) {
    this.target = target;

    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'itemTitleTv'", TextView.class);
    target.itemDescriptionTv = Utils.findRequiredViewAsType(source, R.id.item_description_tv, "field 'itemDescriptionTv'", TextView.class);
    // The view under item_checkbox_cb must be a SwitchButton; any other type makes this lookup
    // throw, naming itemCheckBoxCb.
    target.itemCheckBoxCb = Utils.findRequiredViewAsType(source, R.id.item_checkbox_cb, "field 'itemCheckBoxCb'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingItemRecyclerAdapter.CheckBoxViewHolder target = this.target;
    // Reading target into a local and clearing the field first makes any later unbind fail at this
    // check instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitleTv = null;
    target.itemDescriptionTv = null;
    target.itemCheckBoxCb = null;
  }
}

/*
 * Binds a SettingUnClickableHolder to its row layout by looking up the row, title, description,
 * switch container and SwitchButton by resource id, and storing each in the holder's matching
 * field. No listener is attached here, so unbind only nulls the fields.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.SwitchButton;

public class SettingRecycleAdapter$SettingUnClickableHolder_ViewBinding implements Unbinder {
  private SettingRecycleAdapter.SettingUnClickableHolder target;

  @UiThread
  public SettingRecycleAdapter$SettingUnClickableHolder_ViewBinding(
      SettingRecycleAdapter.SettingUnClickableHolder target, View source) {
    this.target = target;

    target.mSettingItem = Utils.findRequiredViewAsType(source, R.id.setting_item_ll, "field 'mSettingItem'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.setting_item_title_tv, "field 'mTitleTv'", TextView.class);
    target.mDescripTv = Utils.findRequiredViewAsType(source, R.id.item_description_tv, "field 'mDescripTv'", TextView.class);
    target.mCheckBoxFl = Utils.findRequiredViewAsType(source, R.id.setting_item_cb_fl, "field 'mCheckBoxFl'", FrameLayout.class);
    // findRequiredViewAsType fails at bind time if the layout has no view with this id, so the
    // switch layout must contain it.
    target.mSettingCb = Utils.findRequiredViewAsType(source, R.id.setting_item_cb, "field 'mSettingCb'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingRecycleAdapter.SettingUnClickableHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind call throw instead of
    // repeating the work.
    this.target = null;

    target.mSettingItem = null;
    target.mTitleTv = null;
    target.mDescripTv = null;
    target.mCheckBoxFl = null;
    target.mSettingCb = null;
  }
}

/*
 * Binds an EditT1ViewHolder's title TextView and its EditText from the row view, and nulls both in
 * unbind. No listeners are attached, so text changes are not observed by this binding. unbind
 * throws if it runs twice.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class SettingItemRecyclerAdapter$EditT1ViewHolder_ViewBinding implements Unbinder {
  private SettingItemRecyclerAdapter.EditT1ViewHolder target;

  @UiThread
  public SettingItemRecyclerAdapter$EditT1ViewHolder_ViewBinding(
      SettingItemRecyclerAdapter.EditT1ViewHolder target, View source) {
    this.target = target;

    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'itemTitleTv'", TextView.class);
    // The lookup throws if item_edit_edt is missing or is not an EditText, naming itemEditEdt.
    target.itemEditEdt = Utils.findRequiredViewAsType(source, R.id.item_edit_edt, "field 'itemEditEdt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingItemRecyclerAdapter.EditT1ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target becomes null here, so this binding cannot be reused after unbind.
    this.target = null;

    target.itemTitleTv = null;
    target.itemEditEdt = null;
  }
}

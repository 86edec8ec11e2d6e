/*
 * Fills a CopyBtnHolder with four TextViews (title, content, description and the copy button),
 * each found by id in the row view, and clears them again in unbind. The copy control is a plain
 * TextView. This binding attaches no click listener to it, so tapping it does nothing unless other
 * code sets one.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class SettingItemRecyclerAdapter$CopyBtnHolder_ViewBinding implements Unbinder {
  private SettingItemRecyclerAdapter.CopyBtnHolder target;

  @UiThread
  public SettingItemRecyclerAdapter$CopyBtnHolder_ViewBinding(
      SettingItemRecyclerAdapter.CopyBtnHolder target, View source) {
    this.target = target;

    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'itemTitleTv'", TextView.class);
    target.itemContentTv = Utils.findRequiredViewAsType(source, R.id.item_content_tv, "field 'itemContentTv'", TextView.class);
    target.itemDescriptionTv = Utils.findRequiredViewAsType(source, R.id.item_description_tv, "field 'itemDescriptionTv'", TextView.class);
    // The field name keeps its underscore form; the quoted text must match it so that a failed
    // lookup reports the right field.
    target.item_copy_btn = Utils.findRequiredViewAsType(source, R.id.item_copy_btn, "field 'item_copy_btn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingItemRecyclerAdapter.CopyBtnHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind throws above rather than nulling
    // already-cleared fields.
    this.target = null;

    target.itemTitleTv = null;
    target.itemContentTv = null;
    target.itemDescriptionTv = null;
    target.item_copy_btn = null;
  }
}

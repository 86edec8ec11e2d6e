/*
 * Binds the single title text view of an inflated tips row onto a TipsViewHolder and clears it
 * again in unbind; a missing or wrongly typed view makes the constructor throw.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class VideoBackupSettingItemRecyclerAdapter$TipsViewHolder_ViewBinding implements Unbinder {
  private VideoBackupSettingItemRecyclerAdapter.TipsViewHolder target;

  @UiThread
  public VideoBackupSettingItemRecyclerAdapter$TipsViewHolder_ViewBinding(
      VideoBackupSettingItemRecyclerAdapter.TipsViewHolder target, View source) {
    this.target = target;

    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'itemTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoBackupSettingItemRecyclerAdapter.TipsViewHolder target = this.target;
    // A second unbind fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitleTv = null;
  }
}

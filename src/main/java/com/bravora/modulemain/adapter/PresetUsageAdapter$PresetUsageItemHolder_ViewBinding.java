/*
 * Connects the usage row's icon and text views to the fields of a
 * PresetUsageAdapter.PresetUsageItemHolder; ButterKnife.bind finds this class when the holder is
 * constructed. Both views are required, so a layout missing either id fails in the constructor.
 * unbind may be called only once.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class PresetUsageAdapter$PresetUsageItemHolder_ViewBinding implements Unbinder {
  private PresetUsageAdapter.PresetUsageItemHolder target;

  @UiThread
  public PresetUsageAdapter$PresetUsageItemHolder_ViewBinding(
      PresetUsageAdapter.PresetUsageItemHolder target, View source) {
    this.target = target;

    target.mUsageIv = Utils.findRequiredViewAsType(source, R.id.main_item_usage_iv, "field 'mUsageIv'", ImageView.class);
    target.mUsageTv = Utils.findRequiredViewAsType(source, R.id.main_item_usage_tv, "field 'mUsageTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PresetUsageAdapter.PresetUsageItemHolder target = this.target;
    // A repeated unbind throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsageIv = null;
    target.mUsageTv = null;
  }
}

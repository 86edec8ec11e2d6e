/*
 * Finds the upgrade dialog's icon, two text views and linear layout under a root view and assigns
 * them to its fields; unbind clears them again. No click listeners are attached, so unbinding only
 * nulls the fields and the stored target, and a second unbind throws.
 */
package com.bravora.modulemain.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class FWUpgradeProgressDialog_ViewBinding implements Unbinder {
  private FWUpgradeProgressDialog target;

  @UiThread
  public FWUpgradeProgressDialog_ViewBinding(FWUpgradeProgressDialog target) {
    // Uses the dialog window's decor view as the search root, so the dialog's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FWUpgradeProgressDialog_ViewBinding(FWUpgradeProgressDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the message names the field.
    target.mUpdateFwIv = Utils.findRequiredViewAsType(source, R.id.update_fw_iv, "field 'mUpdateFwIv'", ImageView.class);
    target.mUpdateFwProcessTv = Utils.findRequiredViewAsType(source, R.id.update_fw_process_tv, "field 'mUpdateFwProcessTv'", TextView.class);
    target.mUpdateFwTv = Utils.findRequiredViewAsType(source, R.id.update_fw_tv, "field 'mUpdateFwTv'", TextView.class);
    target.mUpdateFwLl = Utils.findRequiredViewAsType(source, R.id.update_fw_ll, "field 'mUpdateFwLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FWUpgradeProgressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUpdateFwIv = null;
    target.mUpdateFwProcessTv = null;
    target.mUpdateFwTv = null;
    target.mUpdateFwLl = null;
  }
}

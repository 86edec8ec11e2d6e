/*
 * Binds the single-device low battery tip holder's layout and text view by id, and nulls both in
 * unbind, which may run only once.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class DisplayFloatFragment$SingleLowBatteryHolder_ViewBinding implements Unbinder {
  private DisplayFloatFragment.SingleLowBatteryHolder target;

  @UiThread
  public DisplayFloatFragment$SingleLowBatteryHolder_ViewBinding(DisplayFloatFragment.SingleLowBatteryHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a LinearLayout, and
    // names the field in its error.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.display_float_lowper_tips_ll_single, "field 'mRootLl'", LinearLayout.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.display_float_lowper_tips_ll_single_tv, "field 'mContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisplayFloatFragment.SingleLowBatteryHolder target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mContentTv = null;
  }
}

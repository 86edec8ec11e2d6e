/*
 * Binds the four views of the holder that shows a play error with a buy tip. The constructor looks
 * up each view by resource id from the source view and stores it in the holder's fields. unbind
 * nulls those fields and may run only once.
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

public class DisplayFloatFragment$PlayErrorBuyTipHolder_ViewBinding implements Unbinder {
  private DisplayFloatFragment.PlayErrorBuyTipHolder target;

  @UiThread
  public DisplayFloatFragment$PlayErrorBuyTipHolder_ViewBinding(DisplayFloatFragment.PlayErrorBuyTipHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, and the
    // quoted field name appears in that error.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.display_float_play_error_buy_tips_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.display_float_play_error_title_tv, "field 'mTitleTv'", TextView.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.display_float_play_error_description_tv, "field 'mDescriptionTv'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.display_float_play_error_buy_tips_tv, "field 'mTipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisplayFloatFragment.PlayErrorBuyTipHolder target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call is caught by the check above.
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mDescriptionTv = null;
    target.mTipTv = null;
  }
}

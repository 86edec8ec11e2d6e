/*
 * Binds the layout and four text views of the multi-pane low battery tip holder by id, and nulls
 * them in unbind, which may run only once.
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

public class DisplayFloatFragment$TouchNvrLowBatteryHolder_ViewBinding implements Unbinder {
  private DisplayFloatFragment.TouchNvrLowBatteryHolder target;

  @UiThread
  public DisplayFloatFragment$TouchNvrLowBatteryHolder_ViewBinding(DisplayFloatFragment.TouchNvrLowBatteryHolder target,
      View source) {
    this.target = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.display_float_lowper_tips_ll_touch_nvr, "field 'mRootLl'", LinearLayout.class);
    // The ids are numbered one to four and map in that order to the left-top, right-top,
    // left-bottom and right-bottom fields.
    target.mLeftTopTv = Utils.findRequiredViewAsType(source, R.id.lowperOne_tv, "field 'mLeftTopTv'", TextView.class);
    target.mRightTopTv = Utils.findRequiredViewAsType(source, R.id.lowperTwo_tv, "field 'mRightTopTv'", TextView.class);
    target.mLeftBottomTv = Utils.findRequiredViewAsType(source, R.id.lowperThree_tv, "field 'mLeftBottomTv'", TextView.class);
    target.mRightBottomTv = Utils.findRequiredViewAsType(source, R.id.lowperFour_tv, "field 'mRightBottomTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisplayFloatFragment.TouchNvrLowBatteryHolder target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mLeftTopTv = null;
    target.mRightTopTv = null;
    target.mLeftBottomTv = null;
    target.mRightBottomTv = null;
  }
}

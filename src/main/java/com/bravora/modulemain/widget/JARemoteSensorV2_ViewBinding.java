/*
 * Binds JARemoteSensorV2's view fields by looking up each id inside a source view, and clears them
 * again in unbind. Each lookup is required, so a layout missing any of these ids fails at
 * construction with an exception naming the field.
 */
package com.bravora.modulemain.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class JARemoteSensorV2_ViewBinding implements Unbinder {
  private JARemoteSensorV2 target;

  @UiThread
  public JARemoteSensorV2_ViewBinding(JARemoteSensorV2 target) {
    // The view itself is used as the search root, since its layout is inflated directly into it.
    this(target, target);
  }

  @UiThread
  public JARemoteSensorV2_ViewBinding(JARemoteSensorV2 target, View source) {
    this.target = target;

    target.mRockerIv = Utils.findRequiredViewAsType(source, R.id.display_ptz_rocker_iv, "field 'mRockerIv'", ImageView.class);
    target.mBgIv = Utils.findRequiredViewAsType(source, R.id.display_ptz_bg_iv, "field 'mBgIv'", ImageView.class);
    target.mBgTwoIv = Utils.findRequiredViewAsType(source, R.id.display_ptz_bg_two_iv, "field 'mBgTwoIv'", ImageView.class);
    // Collects the four direction frames and the knob holder, in that order, into one list.
    target.mPtzActionFlList = Utils.listOf(Utils.findRequiredView(source, R.id.display_ptz_up_fl, "field 'mPtzActionFlList'"), 
        Utils.findRequiredView(source, R.id.display_ptz_down_fl, "field 'mPtzActionFlList'"), 
        Utils.findRequiredView(source, R.id.display_ptz_left_fl, "field 'mPtzActionFlList'"), 
        Utils.findRequiredView(source, R.id.display_ptz_right_fl, "field 'mPtzActionFlList'"), 
        Utils.findRequiredView(source, R.id.display_ptz_rocker_holder_iv, "field 'mPtzActionFlList'"));
    // The list order is up, right, down, left, which matches the indices used by the view's icon
    // and action arrays.
    target.mArrowList = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.display_ptz_up_iv, "field 'mArrowList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.display_ptz_right_iv, "field 'mArrowList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.display_ptz_down_iv, "field 'mArrowList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.display_ptz_left_iv, "field 'mArrowList'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    JARemoteSensorV2 target = this.target;
    // A second unbind throws rather than doing nothing, because the first call sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards, the view's Glide setters see null fields and skip loading.
    target.mRockerIv = null;
    target.mBgIv = null;
    target.mBgTwoIv = null;
    target.mPtzActionFlList = null;
    target.mArrowList = null;
  }
}

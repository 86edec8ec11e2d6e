/*
 * Fills BasePreDisplayActivity's video display, PTZ cruise icon and PTZ direction views from a
 * root view, and wires the cruise container's click to onClickPtzCruise. Every lookup is required,
 * so layouts using this binding must contain all of these ids. unbind clears the fields and
 * detaches the click listener, and refuses to run twice.
 */
package com.bravora.modulemain.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jagles.video.GLVideoDisplay;
import com.bravora.modulemain.R;

public class BasePreDisplayActivity_ViewBinding implements Unbinder {
  private BasePreDisplayActivity target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View displayPtzCruiseFl;

  @UiThread
  public BasePreDisplayActivity_ViewBinding(BasePreDisplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasePreDisplayActivity_ViewBinding(final BasePreDisplayActivity target, View source) {
    this.target = target;

    View view;
    target.mGLVideoDisplay = Utils.findRequiredViewAsType(source, R.id.display_view, "field 'mGLVideoDisplay'", GLVideoDisplay.class);
    target.mDisplayPtzCruiseIv = Utils.findRequiredViewAsType(source, R.id.display_ptz_cruise_iv, "field 'mDisplayPtzCruiseIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.display_ptz_cruise_fl, "method 'onClickPtzCruise'");
    displayPtzCruiseFl = view;
    // A debouncing listener filters rapid repeated taps, so onClickPtzCruise is not triggered
    // several times in a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPtzCruise(p0);
      }
    });
    // Both lists keep the order up, down, left, right, so index 0–3 refers to the same direction
    // in mPtzActionFlList and mPtzActionIvList.
    target.mPtzActionFlList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.display_ptz_up_fl, "field 'mPtzActionFlList'", FrameLayout.class),
        Utils.findRequiredViewAsType(source, R.id.display_ptz_down_fl, "field 'mPtzActionFlList'", FrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.display_ptz_left_fl, "field 'mPtzActionFlList'", FrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.display_ptz_right_fl, "field 'mPtzActionFlList'", FrameLayout.class));
    target.mPtzActionIvList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.display_ptz_up_iv, "field 'mPtzActionIvList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.display_ptz_down_iv, "field 'mPtzActionIvList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.display_ptz_left_iv, "field 'mPtzActionIvList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.display_ptz_right_iv, "field 'mPtzActionIvList'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePreDisplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails at the check above instead of nulling fields again.
    this.target = null;

    target.mGLVideoDisplay = null;
    target.mDisplayPtzCruiseIv = null;
    target.mPtzActionFlList = null;
    target.mPtzActionIvList = null;

    // Detaching the listener drops its reference to the activity through target.
    displayPtzCruiseFl.setOnClickListener(null);
    displayPtzCruiseFl = null;
  }
}

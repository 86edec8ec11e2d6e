/*
 * Binds the landscape light-control fragment's views into its fields and sends clicks on its four
 * mode buttons to the fragment's onLightClicked. The constructor looks up each view in the source
 * view through ButterKnife's Utils, which fails if a required view is missing or has the wrong
 * type. It also keeps each clickable view in a field so that unbind can detach the listener later.
 * unbind reverses the whole binding and can run only once, because it clears target before it does
 * anything else.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class LightControl4LandFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs. Null afterwards, which is how a second unbind call
   * is detected.
   */
  private LightControl4LandFragment target;

  /**
   * This field and the three below exist only so that unbind can remove the click listener from
   * each mode button.
   */
  private View view7f090385;

  private View view7f090382;

  private View view7f090376;

  private View view7f090384;

  @UiThread
  public LightControl4LandFragment_ViewBinding(final LightControl4LandFragment target,
      View source) {
    this.target = target;

    View view;
    target.mLightControlTitleLandTv = Utils.findRequiredViewAsType(source, R.id.light_control_title_land_tv, "field 'mLightControlTitleLandTv'", TextView.class);
    target.mProgressLandTv = Utils.findRequiredViewAsType(source, R.id.progress_num_land_tv, "field 'mProgressLandTv'", TextView.class);
    target.mLightProgressLandSb = Utils.findRequiredViewAsType(source, R.id.light_progress_land_sb, "field 'mLightProgressLandSb'", SeekBar.class);
    target.mLightBottomLandFl = Utils.findRequiredViewAsType(source, R.id.light_control_bottom_land_fl, "field 'mLightBottomLandFl'", FrameLayout.class);
    target.mLightControlBrightLandTv = Utils.findRequiredViewAsType(source, R.id.light_control_bright_land_tv, "field 'mLightControlBrightLandTv'", TextView.class);
    // The on, off, auto and intelligent views all call the same handler. The fragment tells which
    // button fired from the View passed in. DebouncingOnClickListener drops repeat clicks that
    // arrive before the previous click has been handled.
    view = Utils.findRequiredView(source, R.id.light_control_switch_on_land_tv, "method 'onLightClicked'");
    view7f090385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLightClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_control_switch_off_land_tv, "method 'onLightClicked'");
    view7f090382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLightClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_control_auto_land_tv, "method 'onLightClicked'");
    view7f090376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLightClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_control_intelligent_land_tv, "method 'onLightClicked'");
    view7f090384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLightClicked(p0);
      }
    });
    // The list holds the same four views, in the order on, off, auto, intelligent. Code that
    // indexes the list relies on that order, with index 0 to 3 matching those modes.
    target.mListLandTv = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.light_control_switch_on_land_tv, "field 'mListLandTv'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.light_control_switch_off_land_tv, "field 'mListLandTv'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.light_control_auto_land_tv, "field 'mListLandTv'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.light_control_intelligent_land_tv, "field 'mListLandTv'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    LightControl4LandFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets makes the guard above throw IllegalStateException on
    // any later unbind.
    this.target = null;

    target.mLightControlTitleLandTv = null;
    target.mProgressLandTv = null;
    target.mLightProgressLandSb = null;
    target.mLightBottomLandFl = null;
    target.mLightControlBrightLandTv = null;
    target.mListLandTv = null;

    // Listeners are removed before the fields are nulled, because these fields are the only
    // references this binding keeps to the clickable views.
    view7f090385.setOnClickListener(null);
    view7f090385 = null;
    view7f090382.setOnClickListener(null);
    view7f090382 = null;
    view7f090376.setOnClickListener(null);
    view7f090376 = null;
    view7f090384.setOnClickListener(null);
    view7f090384 = null;
  }
}

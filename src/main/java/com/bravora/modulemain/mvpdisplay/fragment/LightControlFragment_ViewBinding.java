/*
 * Binds the portrait light-control fragment's views into its fields, wiring the back button to
 * onBackClicked and the four mode buttons to onLightClicked. Each lookup goes through
 * ButterKnife's Utils, which fails if a required view is missing or has the wrong type. Each
 * clickable view is kept in a field so that unbind can remove its listener. unbind clears the
 * field references and listeners, and throws if it is called a second time.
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

public class LightControlFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind. That is the signal that the bindings are already cleared.
   */
  private LightControlFragment target;

  /**
   * This field and the four below keep the clickable views only so that unbind can detach their
   * listeners.
   */
  private View view7f090418;

  private View view7f090381;

  private View view7f090382;

  private View view7f090376;

  private View view7f090384;

  @UiThread
  public LightControlFragment_ViewBinding(final LightControlFragment target, View source) {
    this.target = target;

    View view;
    target.mLightControlTitleTv = Utils.findRequiredViewAsType(source, R.id.light_control_title_tv, "field 'mLightControlTitleTv'", TextView.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.progress_num_tv, "field 'mProgressTv'", TextView.class);
    target.mLightProgressBar = Utils.findRequiredViewAsType(source, R.id.light_progress_bar, "field 'mLightProgressBar'", SeekBar.class);
    target.mLightBottomFl = Utils.findRequiredViewAsType(source, R.id.light_control_bottom_fl, "field 'mLightBottomFl'", FrameLayout.class);
    target.mLightControlBrightTv = Utils.findRequiredViewAsType(source, R.id.light_control_bright_tv, "field 'mLightControlBrightTv'", TextView.class);
    // The back view is looked up without a type, because only its click is bound and no field
    // holds it.
    view = Utils.findRequiredView(source, R.id.light_control_back_iv, "method 'onBackClicked'");
    view7f090418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    // All four mode buttons share onLightClicked. The fragment branches on the clicked view's id.
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled.
    view = Utils.findRequiredView(source, R.id.light_control_switch_on, "method 'onLightClicked'");
    view7f090381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLightClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_control_switch_off, "method 'onLightClicked'");
    view7f090382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLightClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_control_auto, "method 'onLightClicked'");
    view7f090376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLightClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_control_intelligent, "method 'onLightClicked'");
    view7f090384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLightClicked(p0);
      }
    });
    // The order on, off, auto, intelligent defines the indices 0 to 3 that the fragment uses to
    // pick and highlight buttons.
    target.mListTv = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.light_control_switch_on, "field 'mListTv'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.light_control_switch_off, "field 'mListTv'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.light_control_auto, "field 'mListTv'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.light_control_intelligent, "field 'mListTv'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    LightControlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above, not half-clear the
    // fields.
    this.target = null;

    target.mLightControlTitleTv = null;
    target.mProgressTv = null;
    target.mLightProgressBar = null;
    target.mLightBottomFl = null;
    target.mLightControlBrightTv = null;
    target.mListTv = null;

    // Listeners go before the references, since these fields are this binding's only handles on
    // the clickable views.
    view7f090418.setOnClickListener(null);
    view7f090418 = null;
    view7f090381.setOnClickListener(null);
    view7f090381 = null;
    view7f090382.setOnClickListener(null);
    view7f090382 = null;
    view7f090376.setOnClickListener(null);
    view7f090376 = null;
    view7f090384.setOnClickListener(null);
    view7f090384 = null;
  }
}

/*
 * Connects the reset/initialisation screen's views to its activity: the two instruction layouts
 * and the GIF image view are stored in fields, and the bottom text view is stored in
 * mResetSuccessTv and wired to onResetClicked. All lookups are required, so a layout without one
 * of these ids fails at bind time. unbind clears the fields and the click listener and can succeed
 * only once.
 */
package com.dalvafen.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class ResetQrPairDeviceActivity_ViewBinding implements Unbinder {
  private ResetQrPairDeviceActivity target;

  private View view7f090155;

  @UiThread
  public ResetQrPairDeviceActivity_ViewBinding(ResetQrPairDeviceActivity target) {
    // The decor view is the search root, so setContentView must come before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetQrPairDeviceActivity_ViewBinding(final ResetQrPairDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.mResetLayout = Utils.findRequiredViewAsType(source, R.id.reset_layout, "field 'mResetLayout'", LinearLayout.class);
    target.mInitializationLayout = Utils.findRequiredViewAsType(source, R.id.initialization_layout, "field 'mInitializationLayout'", LinearLayout.class);
    target.mDescriptionIv = Utils.findRequiredViewAsType(source, R.id.description_iv, "field 'mDescriptionIv'", ImageView.class);
    // One lookup gives both the field and the click source; the debouncing listener ignores rapid
    // repeat taps.
    view = Utils.findRequiredView(source, R.id.reset_success_tv, "field 'mResetSuccessTv' and method 'onResetClicked'");
    target.mResetSuccessTv = Utils.castView(view, R.id.reset_success_tv, "field 'mResetSuccessTv'", TextView.class);
    view7f090155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetQrPairDeviceActivity target = this.target;
    // A second call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResetLayout = null;
    target.mInitializationLayout = null;
    target.mDescriptionIv = null;
    target.mResetSuccessTv = null;

    // Removes the listener so taps no longer reach onResetClicked on the released activity.
    view7f090155.setOnClickListener(null);
    view7f090155 = null;
  }
}

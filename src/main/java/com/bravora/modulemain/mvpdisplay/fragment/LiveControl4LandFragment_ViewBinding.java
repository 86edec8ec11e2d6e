/*
 * Looks up the landscape live-control fragment's recycler view and two frame containers in the
 * source view, and stores them in the fragment's fields. unbind nulls those fields again. It can
 * run only once, because a cleared target makes a second call throw.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class LiveControl4LandFragment_ViewBinding implements Unbinder {
  private LiveControl4LandFragment target;

  @UiThread
  public LiveControl4LandFragment_ViewBinding(LiveControl4LandFragment target, View source) {
    this.target = target;

    // Each lookup fails if the view is missing or is not the requested type.
    target.mDisplayFunctionControlLandRv = Utils.findRequiredViewAsType(source, R.id.display_function_control_land_rv, "field 'mDisplayFunctionControlLandRv'", JARecyclerView.class);
    target.mDisplayLightControlLandFl = Utils.findRequiredViewAsType(source, R.id.display_light_control_land_fl, "field 'mDisplayLightControlLandFl'", FrameLayout.class);
    target.mDisplayPTZControlLandFl = Utils.findRequiredViewAsType(source, R.id.display_ptz_control_land_fl, "field 'mDisplayPTZControlLandFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveControl4LandFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the guard above reject any later unbind.
    this.target = null;

    target.mDisplayFunctionControlLandRv = null;
    target.mDisplayLightControlLandFl = null;
    target.mDisplayPTZControlLandFl = null;
  }
}

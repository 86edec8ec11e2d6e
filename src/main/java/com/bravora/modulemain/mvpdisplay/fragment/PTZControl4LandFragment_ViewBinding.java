/*
 * Binds the fragment's four layout views by id into its fields when constructed with the fragment
 * and its root view, failing through Utils if a view is missing or has another type. unbind nulls
 * those fields and drops the target, so a second call throws IllegalStateException.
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
import com.bravora.modulemain.widget.JARemoteSensorV2;

public class PTZControl4LandFragment_ViewBinding implements Unbinder {
  private PTZControl4LandFragment target;

  @UiThread
  public PTZControl4LandFragment_ViewBinding(PTZControl4LandFragment target, View source) {
    this.target = target;

    target.mRootFl = Utils.findRequiredViewAsType(source, R.id.display_function_ptz_control_root_fl, "field 'mRootFl'", FrameLayout.class);
    target.mLandRv = Utils.findRequiredViewAsType(source, R.id.display_function_ptz_control_land_rv, "field 'mLandRv'", JARecyclerView.class);
    target.mLandSensorV = Utils.findRequiredViewAsType(source, R.id.display_function_ptz_control_land_sensor_v, "field 'mLandSensorV'", JARemoteSensorV2.class);
    target.mPresetFl = Utils.findRequiredViewAsType(source, R.id.display_function_ptz_control_preset_fl, "field 'mPresetFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PTZControl4LandFragment target = this.target;
    // The null target marks bindings already cleared, so repeated unbind calls fail instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootFl = null;
    target.mLandRv = null;
    target.mLandSensorV = null;
    target.mPresetFl = null;
  }
}

/*
 * Assigns CaptureActivity's view fields by id from a root view and clears them on unbind. Each
 * lookup is required, so a missing id or a view of the wrong type fails at bind time rather than
 * later.
 */
package com.bradelor.moduleperson.zxing.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.zxing.view.ViewfinderView;

public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  @UiThread
  public CaptureActivity_ViewBinding(CaptureActivity target) {
    // Uses the decor view as the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureActivity_ViewBinding(CaptureActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is absent or of another type; the quoted field name
    // appears in that error.
    target.mSurface = Utils.findRequiredViewAsType(source, R.id.preview_sv, "field 'mSurface'", SurfaceView.class);
    target.mFinderView = Utils.findRequiredViewAsType(source, R.id.finder_vfv, "field 'mFinderView'", ViewfinderView.class);
    target.mLightIv = Utils.findRequiredViewAsType(source, R.id.light_iv, "field 'mLightIv'", ImageView.class);
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'mPromptTv'", TextView.class);
    target.mFunctionBtnLl = Utils.findRequiredViewAsType(source, R.id.function_btn_ll, "field 'mFunctionBtnLl'", LinearLayout.class);
    target.mCommonTitlBgFl = Utils.findRequiredViewAsType(source, R.id.common_title_bg_fl, "field 'mCommonTitlBgFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptureActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity no longer refers to these views after unbind.
    target.mSurface = null;
    target.mFinderView = null;
    target.mLightIv = null;
    target.mPromptTv = null;
    target.mFunctionBtnLl = null;
    target.mCommonTitlBgFl = null;
  }
}

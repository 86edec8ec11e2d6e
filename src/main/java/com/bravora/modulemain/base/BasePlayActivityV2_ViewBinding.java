/*
 * Binds display_view and loading_ll into a BasePlayActivityV2 from its window's decor view, and
 * unbind nulls both fields again; a second unbind throws IllegalStateException.
 */
package com.bravora.modulemain.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jagles.view.JAGLSurfaceView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.widget.LoadingLayout;

public class BasePlayActivityV2_ViewBinding implements Unbinder {
  private BasePlayActivityV2 target;

  @UiThread
  public BasePlayActivityV2_ViewBinding(BasePlayActivityV2 target) {
    // Uses the decor view as the search root, so the views must already be inflated via
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasePlayActivityV2_ViewBinding(BasePlayActivityV2 target, View source) {
    this.target = target;

    target.mGLVideoDisplay = Utils.findRequiredViewAsType(source, R.id.display_view, "field 'mGLVideoDisplay'", JAGLSurfaceView.class);
    target.mLoadingLl = Utils.findRequiredViewAsType(source, R.id.loading_ll, "field 'mLoadingLl'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePlayActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind hits the check above.
    this.target = null;

    target.mGLVideoDisplay = null;
    target.mLoadingLl = null;
  }
}

/*
 * Finds the required content layout for SimCardStatusActivity under the given root and assigns it.
 * unbind clears it and the target, and a repeated unbind throws IllegalStateException.
 */
package com.bravora.modulemain.activity.lte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class SimCardStatusActivity_ViewBinding implements Unbinder {
  private SimCardStatusActivity target;

  @UiThread
  public SimCardStatusActivity_ViewBinding(SimCardStatusActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimCardStatusActivity_ViewBinding(SimCardStatusActivity target, View source) {
    this.target = target;

    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimCardStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
  }
}

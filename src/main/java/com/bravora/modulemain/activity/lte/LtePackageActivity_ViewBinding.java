/*
 * Assigns LtePackageActivity's tab layout and view pager fields from views found under a source
 * root, and clears them in unbind. No click handlers are attached.
 */
package com.bravora.modulemain.activity.lte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class LtePackageActivity_ViewBinding implements Unbinder {
  private LtePackageActivity target;

  @UiThread
  public LtePackageActivity_ViewBinding(LtePackageActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LtePackageActivity_ViewBinding(LtePackageActivity target, View source) {
    this.target = target;

    target.mPackageTypeTl = Utils.findRequiredViewAsType(source, R.id.package_type_tl, "field 'mPackageTypeTl'", TabLayout.class);
    target.mPackageListVp = Utils.findRequiredViewAsType(source, R.id.package_list_vp, "field 'mPackageListVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LtePackageActivity target = this.target;
    // A second unbind throws, because the first call has nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPackageTypeTl = null;
    target.mPackageListVp = null;
  }
}

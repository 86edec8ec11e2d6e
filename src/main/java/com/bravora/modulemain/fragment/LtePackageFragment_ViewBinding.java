/*
 * Links LtePackageFragment's two view fields to views found by id in an inflated layout, and nulls
 * them again on unbind. The lookup fails in the constructor if either id is missing or has the
 * wrong type.
 */
package com.bravora.modulemain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

/**
 * @Package: com.bravora.modulemain.fragment
 * @ClassName: LtePackageFragment_ViewBinding
 * @Description: 4G套餐更多界面
 */
public class LtePackageFragment_ViewBinding implements Unbinder {
  private LtePackageFragment target;

  @UiThread
  public LtePackageFragment_ViewBinding(LtePackageFragment target, View source) {
    this.target = target;

    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
    target.mJaRecyclerView = Utils.findRequiredViewAsType(source, R.id.package_rv, "field 'mJaRecyclerView'", JARecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LtePackageFragment target = this.target;
    // Unbind is allowed only once: the first call nulls target, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
    target.mJaRecyclerView = null;
  }
}

/*
 * Binds ReasonsHelpV2Activity's list. The one-argument constructor searches the window's decor
 * view for help_recyclerview and stores it in mHelpRecycleView, failing if it is missing or not a
 * JARecyclerView. unbind clears that field and forgets the target, so a second call throws.
 */
package com.bradelor.moduleperson.activity.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.JARecyclerView;

public class ReasonsHelpV2Activity_ViewBinding implements Unbinder {
  private ReasonsHelpV2Activity target;

  @UiThread
  public ReasonsHelpV2Activity_ViewBinding(ReasonsHelpV2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReasonsHelpV2Activity_ViewBinding(ReasonsHelpV2Activity target, View source) {
    this.target = target;

    target.mHelpRecycleView = Utils.findRequiredViewAsType(source, R.id.help_recyclerview, "field 'mHelpRecycleView'", JARecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReasonsHelpV2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHelpRecycleView = null;
  }
}

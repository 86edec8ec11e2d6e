/*
 * Connects a DateItemHolder to its header row. The constructor finds the date TextView by id and
 * stores it in the holder's mDateTv, and unbind clears that field once, throwing if called again.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class LocalResourcesRecycleAdapter$DateItemHolder_ViewBinding implements Unbinder {
  private LocalResourcesRecycleAdapter.DateItemHolder target;

  @UiThread
  public LocalResourcesRecycleAdapter$DateItemHolder_ViewBinding(
      LocalResourcesRecycleAdapter.DateItemHolder target, View source) {
    this.target = target;

    // Throws if date_tv is missing or not a TextView, and the quoted text names the field in the
    // error.
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalResourcesRecycleAdapter.DateItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTv = null;
  }
}

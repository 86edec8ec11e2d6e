/*
 * Finds RecordTypeActivity's list view by id, stores it in the activity's mContainRv field, and
 * clears that field again on unbind.
 */
package com.bravora.modulemain.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class RecordTypeActivity_ViewBinding implements Unbinder {
  private RecordTypeActivity target;

  @UiThread
  public RecordTypeActivity_ViewBinding(RecordTypeActivity target) {
    // Uses the activity window's decor view as the root to search for the view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordTypeActivity_ViewBinding(RecordTypeActivity target, View source) {
    this.target = target;

    target.mContainRv = Utils.findRequiredViewAsType(source, R.id.item_contain_rv, "field 'mContainRv'", JARecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordTypeActivity target = this.target;
    // A second call to unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainRv = null;
  }
}

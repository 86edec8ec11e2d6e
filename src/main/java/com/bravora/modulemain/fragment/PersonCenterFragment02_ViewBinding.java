/*
 * Binds the fragment's recycler view and linear layout to views found by id under the given root
 * view, and releases them again. The constructor sets both fields and throws if either view is
 * missing or has the wrong type; unbind nulls them.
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

public class PersonCenterFragment02_ViewBinding implements Unbinder {
  private PersonCenterFragment02 target;

  @UiThread
  public PersonCenterFragment02_ViewBinding(PersonCenterFragment02 target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_person_recyclerview, "field 'mRecyclerView'", JARecyclerView.class);
    target.personCenterLl = Utils.findRequiredViewAsType(source, R.id.person_center_ll, "field 'personCenterLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCenterFragment02 target = this.target;
    // Unbinding works only once: the first call clears the stored target, so any later call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.personCenterLl = null;
  }
}

/*
 * Connects CloudServiceListActivity's four view fields to views found by id under a root view, and
 * unbind clears them again.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.JARecyclerView;

public class CloudServiceListActivity_ViewBinding implements Unbinder {
  private CloudServiceListActivity target;

  @UiThread
  public CloudServiceListActivity_ViewBinding(CloudServiceListActivity target) {
    // With no root given, the search starts at the activity window's decor view, which contains
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudServiceListActivity_ViewBinding(CloudServiceListActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.mListLl = Utils.findRequiredViewAsType(source, R.id.cloud_list_ll, "field 'mListLl'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.cloud_recyclerview, "field 'mRecyclerView'", JARecyclerView.class);
    target.mPromLl = Utils.findRequiredViewAsType(source, R.id.prompt_ll, "field 'mPromLl'", LinearLayout.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'mEmptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudServiceListActivity target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListLl = null;
    target.mRecyclerView = null;
    target.mPromLl = null;
    target.mEmptyTv = null;
  }
}

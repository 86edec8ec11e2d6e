/*
 * Binds the views of one date-group row into LocalResourcesRecycleAdapter02.ResourceItemHolder.
 * The constructor looks up the date text and the nested JARecyclerView by id in the inflated row
 * and stores them in the holder's fields, and unbind releases them. The holder's fields are usable
 * only after this binder has been constructed for it.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.JARecyclerView;

public class LocalResourcesRecycleAdapter02$ResourceItemHolder_ViewBinding implements Unbinder {
  private LocalResourcesRecycleAdapter02.ResourceItemHolder target;

  @UiThread
  public LocalResourcesRecycleAdapter02$ResourceItemHolder_ViewBinding(LocalResourcesRecycleAdapter02.ResourceItemHolder target,
                                       View source) {
    this.target = target;

    target.mItemDateTv = Utils.findRequiredViewAsType(source, R.id.item_resource_date_tv, "field 'mItemDateTv'", TextView.class);
    target.mItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_resource_recyclerview, "field 'mItemRecyclerView'", JARecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalResourcesRecycleAdapter02.ResourceItemHolder target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemDateTv = null;
    target.mItemRecyclerView = null;
  }
}

/*
 * Wires an AddViewHolder to its item view: the constructor finds the label and the clickable row,
 * routing row clicks through a debouncing listener to onAddClicked, and unbind detaches both.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class GroupRecyclerAdapterV2$AddViewHolder_ViewBinding implements Unbinder {
  private GroupRecyclerAdapterV2.AddViewHolder target;

  /**
   * Kept only so unbind can remove the click listener; the holder has no field for this row.
   */
  private View itemAddLl;

  @UiThread
  public GroupRecyclerAdapterV2$AddViewHolder_ViewBinding(final GroupRecyclerAdapterV2.AddViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.itemAddTv = Utils.findRequiredViewAsType(source, R.id.item_add_tv, "field 'itemAddTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_add_ll, "method 'onAddClicked'");
    itemAddLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupRecyclerAdapterV2.AddViewHolder target = this.target;
    // A second unbind, or one after clearing, fails here instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAddTv = null;

    itemAddLl.setOnClickListener(null);
    itemAddLl = null;
  }
}

/*
 * Connects an AddViewHolder to its inflated row: the constructor looks up the icon and label views
 * by id and stores them in the holder, then routes clicks on the row container to onAddClicked.
 * unbind reverses all of this once, and a second call throws.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class GroupRecyclerAdapter$AddViewHolder_ViewBinding implements Unbinder {
  private GroupRecyclerAdapter.AddViewHolder target;

  private View itemAddLl;

  @UiThread
  public GroupRecyclerAdapter$AddViewHolder_ViewBinding(
      final GroupRecyclerAdapter.AddViewHolder target, View source) {
    this.target = target;

    View view;
    target.itemAddIv = Utils.findRequiredViewAsType(source, R.id.item_add_iv, "field 'itemAddIv'", ImageView.class);
    target.itemAddTv = Utils.findRequiredViewAsType(source, R.id.item_add_tv, "field 'itemAddTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_add_ll, "method 'onAddClicked'");
    // Kept only so unbind can detach the listener, since the holder has no field for this
    // container.
    itemAddLl = view;
    // A debounced listener drops a click that arrives before the previous one has been handled, so
    // a quick double tap reaches onAddClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupRecyclerAdapter.AddViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated unbind hits the check above and throws
    // instead of clearing twice.
    this.target = null;

    target.itemAddIv = null;
    target.itemAddTv = null;

    itemAddLl.setOnClickListener(null);
    itemAddLl = null;
  }
}
